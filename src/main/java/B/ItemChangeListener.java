package B;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener
    implements ItemListener {

    private final AlarmEditor owner;

    ItemChangeListener(AlarmEditor owner) {
        this.owner = owner;
    }

    public final void itemStateChanged (ItemEvent e) {
        // Clears the owner's current AlarmSetting with null before passing it the newly selected item of
        // owner.getSettingChoice().
        AlarmEditor.setSetting(owner,
                                                        (AlarmSetting) null);
        AlarmEditor.chooseSetting(owner,
                                                        owner.getSettingChoice()
                                                           .getSelectedItem());
    }

}
