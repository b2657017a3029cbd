package S;

import java.util.StringTokenizer;

/**
 * <p>
 * A class for extracting parameter values from a parameter string.
 * </p>
 */
public class ParameterParser {
	
	
    /**
     * Parses a single parameter from a parameter string.
     * 
     * @param params the parameter string to search.
     * @param param the name of the parameter to extract.
     * @return the value of the parameter, or <code>null</code>, if no such parameter was found
     * or an argument is <code>null</code> or empty.
     */
    public static final String extractValue(final String params, String param) {
        // check arguments
        if(params == null || params.trim().length() == 0 ||
                   param == null || param.trim().length() == 0)
            return null;

        // get an iterator for each line that matches the description
        StringTokenizer st = new StringTokenizer(params,I.I_2.I(5590));
        // The name gets a fixed suffix; the first token starting with name plus suffix, ignoring
        // case, is used.
        String value = param + I.I_2.I(5593);

        // loop
        while(st.hasMoreTokens()) {
            //get token
            String token = st.nextToken();

            //name matches
            if(token.toLowerCase().startsWith(value.toLowerCase())) {

                //split and collate the pieces
                StringTokenizer lines = new StringTokenizer(token,I.I_2.I(5595));                 
                // The value is cut to the text between the suffix and the first separator. Then
                // every piece of the token as it stood before the cut is appended after a fixed
                // joining string.
                if(token.indexOf(I.I_2.I(5595)) > -1) {
                    token = token.substring(token.indexOf(I.I_2.I(5593))+1,token.indexOf(I.I_2.I(5595))).trim();
                    while(lines.hasMoreTokens()) {
                        token += I.I_2.I(2450) + lines.nextToken();
                    }
                }
                StringTokenizer newLines = new StringTokenizer(token,I.I_2.I(5599));
                // for certain parameter names, collate the pieces at the second separator
                if(value.indexOf(I.I_2.I(5601)) > -1 && token.indexOf(I.I_2.I(5599)) > -1) {
                    token = token.substring(token.indexOf(I.I_2.I(5593))+1,token.indexOf(I.I_2.I(5599))).trim();
                    while(newLines.hasMoreTokens()) {
                        token += I.I_2.I(2450) + newLines.nextToken();
                    }
                }               

                // If the suffix no longer occurs, indexOf gives -1 and the whole trimmed token is
                // returned.
                return token.substring(token.indexOf(I.I_2.I(5593))+1).trim();
            }
        }
        // done, nothing there ?
        return null;
    }
}
