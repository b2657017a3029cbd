package S;

import java.util.StringTokenizer;

public class TextHelper
{
	
	
	
	
	/**
	 * Replaces all occurrences of the string {@code oldString} with {@code newString}.
	 * 
	 * @param string the string to replace the characters in.
	 * @param oldString the string to replace.
	 * @param newString the string to instead enter.
	 * @return the string in {@code string} with {@code oldString} replaced by {@code newString}.
	 * @throws IllegalArgumentException if any argument is <code>null</code>, or
	 * {@code string} or {@code oldString} is empty.
	 */
	public static final String replace(String string, String oldString, String newString) 
	{
		// var
		int pos = 0;
		
		// check arguments
		if(string == null || string.trim().equalsIgnoreCase(""))
			throw new IllegalArgumentException(I.I_2.I(5638)+string);
		// An empty oldString is rejected because indexOf("") matches at every position and the
		// loop below would never advance. Unlike string, a whitespace-only oldString is allowed.
		if(oldString == null || oldString.equalsIgnoreCase("")) 
			throw new IllegalArgumentException(I.I_2.I(5661));
		if(newString == null) 
			throw new IllegalArgumentException(I.I_2.I(5700));
		
		// quick go
		pos = string.indexOf(oldString);
		// With no match, the same string instance is returned.
		if(pos == -1) 
			return string;
				
		// fixed strings
		int offset = oldString.length();
		char[] sarr = string.toCharArray();
		
		// results
		StringBuffer sb = new StringBuffer();
		int pos0 = 0;
		// loop
		while(pos != -1) {		
			// Copy the text before the match, then the replacement. The search resumes after the
			// match, so matches never overlap: "aaa" with "aa" replaced by "b" gives "ba".
			sb.append(sarr,pos0,pos-pos0);
			sb.append(newString);
			pos0 = pos + offset;
			pos = string.indexOf(oldString,pos0);
		}
		// Appends the tail after the last match, which may be empty.
		sb.append(sarr,pos0,sarr.length-pos0);


		// done
		return sb.toString();		
	}
	/**
	 * Replaces every occurrence of a separator with a fixed separator string.
	 * 
	 * @param string the string to split up
	 * @param sep the separator to replace
	 * @return the string with any occurrence of {@code sep} replaced
	 * @throws IllegalArgumentException if any argument is <code>null</code> or empty.
	 */
	public static final String replaceSeparator(String string, String sep) 
	{
		// var
		int pos = 0;
		
		// check arguments
		if(string == null || string.trim().equalsIgnoreCase(""))
			throw new IllegalArgumentException(I.I_2.I(5638)+string);
		// Same algorithm as above, but with a fixed replacement string.
		if(sep == null || sep.equalsIgnoreCase("")) 
			throw new IllegalArgumentException(I.I_2.I(5661));
				
		// quick go
		pos = string.indexOf(sep);
		if(pos == -1) 
			return string;
				
		// fixed strings
		int offset = sep.length();
		char[] sarr = string.toCharArray();
		
		// results
		StringBuffer sb = new StringBuffer();
		int pos0 = 0;
		// loop
		while(pos != -1) {		
			sb.append(sarr,pos0,pos-pos0);
			sb.append(I.I_2.I(2450));
			pos0 = pos + offset;
			pos = string.indexOf(sep,pos0);
		}
		sb.append(sarr,pos0,sarr.length-pos0);


		// done
		return sb.toString();		
	}
	/**
	 * Extracts a value by its name from a given line.  The line is split into
	 * name/value pieces; within the matching piece the value separators are
	 * replaced so that the value forms a single string.
	 * 
	 * @param line the line to extract the value for.
	 * @param search the string to search for
	 * @return the value of first match (case-insensitive), or <code>null</code>, if no
	 * such name was found.
	 * @throws IllegalArgumentException if any argument is <code>null</code> or empty.
	 */
	public static final String extractValue(String line, String search) {
		// check arguments
		if(line == null || line.trim().length() == 0 ||
				   search == null || search.trim().length() == 0)
			throw new IllegalArgumentException(I.I_2.I(5610));
		
		// get an iterator for each line that matches the description
		StringTokenizer st = new StringTokenizer(line,I.I_2.I(5590));
		// A fixed suffix is added to the name, so a token matches only when it starts with name
		// plus suffix, ignoring case; the first such token wins.
		search += I.I_2.I(5593);
		
		// loop
		while(st.hasMoreTokens()) {
			//get token
			String token = st.nextToken();
			
			//name matches
			if(token.toLowerCase().startsWith(search.toLowerCase())) {
				// Occurrences of one fixed string in the matching token are replaced by another
				// before the value is cut out.
				token = replace(token,I.I_2.I(5595),I.I_2.I(2450));
				// The value is the text after the first occurrence of the suffix, trimmed.
				return token.substring(token.indexOf(I.I_2.I(5593))+1).trim();
			}
		}
		// done, nothing there ?
		return null;
	}
	
}
