package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the probe device: a small HTTP server on the loopback interface that answers the
 * queries of the traffic probe client from the CSV files in stubs/data (run from the project root:
 * java stubs/ProbeServer.java 8080). Answers are computed from the query: which table, which slave
 * probe (slaves.csv: name,factor), which logged period. Counters (columns whose type in a table's
 * "#" header ends with '+') grow with the time since start and with every load, so graphs move.
 * Submissions of the editors are kept in memory. Unknown requests and slaves get a 404.
 */
public class ProbeServer implements HttpHandler {
	// data paths in the order of the ten logged-data queries; their first and second pieces
	static final String[] LOGGED = {"protocols","hosts","pairs","hostprotocols","pairprotocols","names","namepairs","networks","alarmsettings","alarms"};
	static final String[] FIRST = {"_30","_215","_420","_607","_812","_1023","_1285","_1508","_1620","_1679"};
	static final String[] SECOND = {"_108","_291","_498","_683","_890","_1097","_1361","_1585","_19","_1741"};
	static final String OK = "_21877";

	static class Table {
		String[] types;	// column types of the "#" header, null without one
		List<String[]> rows = new ArrayList<String[]>();
	}

	private final File dir = new File("stubs/data");
	private final long start = System.currentTimeMillis();
	private int loads;
	private final Map<String,Table> tables = new HashMap<String,Table>();
	private final Map<String,String> slaves = new HashMap<String,String>();
	private final Map<String,String> settings = new HashMap<String,String>();

	ProbeServer() throws IOException {
		for (String s : dir.list()) {
			if ( !s.endsWith(".csv") ) continue;
			Table tb = new Table();
			for (String line : lines(s)) {
				if ( line.startsWith("#") ) tb.types = line.substring(1).split(",",-1);
				else tb.rows.add(line.split(",",-1));
			}
			tables.put(s.substring(0,s.length()-4),tb);
		}
		for (String[] r : tables.remove("slaves").rows) slaves.put(r[0],r[1]);
		for (String[] r : tables.remove("probe").rows) settings.put(r[0],r[1]);
	}

	/** Starts a stand-in on 127.0.0.1 at the port (0: any free port); getAddress().getPort() tells which. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),port),0);
		server.createContext("/",new ProbeServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("http://127.0.0.1:"+start(Integer.parseInt(args[0])).getAddress().getPort()+"/");
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		URI u = ex.getRequestURI();
		String q = u.getRawPath()+( u.getRawQuery() != null ? "?"+u.getRawQuery() : "" );
		String body;
		try { body = answer(URLDecoder.decode(q.replace("+","%2B"),"UTF-8").substring(1)); }
		catch (Exception e) { body = null; }	// a missing file, a bad number: not found
		byte[] b = ( body != null ? body : "404" ).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type","text/plain; charset=UTF-8");
		ex.sendResponseHeaders(body != null ? 200 : 404,b.length > 0 ? b.length : -1);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	String answer(String q) throws IOException {
		if ( q.startsWith("data/") ) return table(q.substring(5));
		if ( q.startsWith("names/") ) return join(lines(q+".csv"));
		if ( q.startsWith("_13079") ) return "1".equals(settings.get("flag")) ? "_13158" : "";
		if ( q.startsWith("_13185") ) return "_13265"+settings.get("level")+"_13282";
		if ( q.startsWith("_23") ) return logged(q.substring(3));
		if ( q.startsWith("_15365") || q.startsWith("_14114") ) {
			return submit("notifications",q,"_14186",
				field(q,"_15319","_19_15323"),field(q,"_15323","_19_15332"),
				field(q,"_15350","_15355"),field(q,"_15355","_14186"),field(q,"_15332","_19_15341","_19_15350"));
		}
		if ( q.startsWith("_22200") || q.startsWith("_22201") ) {
			String a = field(q,"_22204","_19_22205"), b = field(q,"_22205","_19_22206"), p = field(q,"_22206","_19_22207");
			String target = ( a.isEmpty() ? "any" : a )+" - "+( b.isEmpty() ? "any" : b )+" / "+p;
			return submit("alarmsettings",q,"_22202",field(q,"_22203","_19_22204"),target,a,b,p,
				field(q,"_22207","_19_22208"),field(q,"_22208","_19_22209"),field(q,"_22209","_22202"));
		}
		if ( q.startsWith("_22210") ) {
			StringBuilder sb = new StringBuilder();
			for (String[] r : tables.get("networks").rows) sb.append(r[2]).append('\n');
			return sb.toString();
		}
		if ( q.startsWith("_6691") ) {	// an alarm's details: its record
			String id = q.substring(q.indexOf("_6758")+5);
			for (String[] r : tables.get("alarms").rows) if ( r[0].equals(id) ) return join(r,",")+"\n";
		}
		return null;
	}

	// rows or interval samples of a table; the query names the slave and ends in _21900 for samples
	private String table(String s) {
		int k = s.indexOf('_');
		Table tb = tables.get(k < 0 ? s : s.substring(0,k));
		String query = ( k < 0 ? "" : s.substring(k) );
		boolean samples = query.endsWith("_21900");
		if ( samples ) query = query.substring(0,query.length()-6);
		String slave = "1";
		for (int i=0; i<query.length(); ) {
			if ( query.startsWith("_8",i) ) {
				int e = end(query,i+2,"_19","_21659");
				slave = query.substring(i+2,e);
				i = e;
			}
			else if ( query.startsWith("_5419",i) ) i += 5;
			else if ( query.startsWith("_21659",i) ) i += 6;
			else if ( query.startsWith("_19",i) ) i += 3;
			else return null;
		}
		double f = factor(slave);
		if ( tb == null || f < 0 ) return null;
		long now = System.currentTimeMillis();
		double t = (now-start)/1000.0+loads;
		if ( !samples ) {
			loads++;
			return rows(tb,t,f,null);
		}
		// five samples 10 s apart on a fixed grid, so that reloading them replaces the same times
		StringBuilder sb = new StringBuilder();
		for (long i=4, time; i>=0 && tb.types != null; i--) {
			time = now/10000*10000-10000*i;
			sb.append(rows(tb,t-(now-time)/1000.0,f,time+","));
		}
		return sb.toString();
	}

	// the ten logged-data queries: id, first piece, period, second piece, optional _8 slave _19
	private String logged(String s) {
		int p = s.indexOf('_');
		for (int i=0; p >= 0 && i<FIRST.length; i++) {
			if ( !s.startsWith(FIRST[i],p) ) continue;
			String rest = s.substring(p+FIRST[i].length());
			for (int e = rest.indexOf(SECOND[i]); e >= 0; e = rest.indexOf(SECOND[i],e+1)) {
				String server = rest.substring(e+SECOND[i].length()), period = rest.substring(0,e);
				if ( !server.isEmpty() && !(server.startsWith("_8") && server.endsWith("_19")) ) continue;
				double f = factor(server.isEmpty() ? "1" : server.substring(2,server.length()-3));
				if ( f < 0 ) return null;
				// a number is the period's length in seconds; other texts give a length of their own
				double t = period.matches("\\d{1,9}") ? Long.parseLong(period) : Math.abs(period.hashCode()%86400);
				return rows(tables.get(LOGGED[i]),t,f,null);
			}
		}
		return null;
	}

	// the records of a table at time t (seconds); with a prefix, as interval samples
	private String rows(Table tb,double t,double f,String prefix) {
		StringBuilder sb = new StringBuilder();
		for (String[] r : tb.rows) {
			if ( prefix != null ) sb.append(prefix);
			sb.append(r[0]);
			for (int j=1; j<r.length; j++) {
				String type = ( tb.types != null ? tb.types[j-1] : "0" ), v = r[j];
				if ( type.endsWith("+") && !v.isEmpty() ) {
					double g = 1+0.01*(t+3*Math.sin(t/7+r[0].hashCode()));	// rises, faster and slower
					v = String.valueOf(Math.round(Long.parseLong(v)*f*g));
				}
				else if ( prefix != null && (type.equals("0") || type.equals("9")) ) v = "";
				sb.append(',').append(v);
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	// the counter factor of a slave; -1 for an unknown one
	private double factor(String slave) {
		if ( slave.isEmpty() || slave.equals("1") ) return 1;
		return slaves.containsKey(slave) ? Double.parseDouble(slaves.get(slave)) : -1;
	}

	// adds a row, or replaces the one whose id follows the update token; refuses one without a name
	private String submit(String name,String q,String idToken,String... values) {
		if ( values[0].isEmpty() ) return "_22303";	// no first parameter (a refused field check) or no name
		List<String[]> rows = tables.get(name).rows;
		String[] row = new String[values.length+1];
		System.arraycopy(values,0,row,1,values.length);
		int k = q.indexOf(idToken);
		if ( k < 0 ) {
			int id = -1;
			for (String[] r : rows) id = Math.max(id,Integer.parseInt(r[0]));
			row[0] = String.valueOf(id+1);
			rows.add(row);
			return OK+"_22300";
		}
		row[0] = q.substring(k+idToken.length());
		for (int i=0; i<rows.size(); i++) {
			if ( rows.get(i)[0].equals(row[0]) ) {
				rows.set(i,row);
				return OK+"_22301";
			}
		}
		return "_22302";
	}

	// the text after token a up to the first of the ends (or the end), fit for one CSV field
	private static String field(String q,String a,String... ends) {
		int i = q.indexOf(a);
		if ( i < 0 ) return "";
		i += a.length();
		return q.substring(i,end(q,i,ends)).replace(',',' ').replace('\n',' ').replace('\r',' ');
	}

	private static int end(String q,int from,String... ends) {
		int e = q.length();
		for (String s : ends) {
			int k = q.indexOf(s,from);
			if ( k >= 0 && k < e ) e = k;
		}
		return e;
	}

	private List<String> lines(String name) throws IOException {
		List<String> list = new ArrayList<String>();
		for (String s : Files.readAllLines(new File(dir,name).toPath())) if ( !s.trim().isEmpty() ) list.add(s);
		return list;
	}

	private static String join(List<String> lines) {
		return join(lines.toArray(new String[0]),"\n")+"\n";
	}

	private static String join(String[] parts,String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<parts.length; i++) sb.append(i > 0 ? sep : "").append(parts[i]);
		return sb.toString();
	}
}
