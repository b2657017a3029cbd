package I;

public class NameValuePair
{	
	
	
	/**
	 * Creates a name/value pair.
	 * 
	 * @param name the parameter name.
	 * @param value the parameter value.
	 * @exception IllegalArgumentException if the name is <code>null</code>.
	 */
	public NameValuePair(String name, Object value) {
		super();
		A.Preconditions.checkNotNull(I_2.I(6333),name);
		this.name = name;
		this.value = value;
	}
	/**
	 * Returns the name of the parameter.
	 * 
	 * @return String the name of the parameter.
	 */
	public final String getName() {
		return name;
	}
	
	
	
	/**
	 * Returns a String representation of this object.
	 * 
	 * @return String a String representation of this object.
	 */
	public final String toString() {
		// A null value prints only the name; otherwise the name, a fixed separator string and the
		// value's toString() are joined.
		return name + (value != null ? I_2.I(2450) + value.toString() : "");
	}
	private String name, text = "";
	private Object value;
}
