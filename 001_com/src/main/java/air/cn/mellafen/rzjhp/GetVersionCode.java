/*
 * Prints the fixed version string to standard output when run.
 */
package air.cn.mellafen.rzjhp;

public class GetVersionCode {

	public static void main(String[] args) {
		String versionCode = "1.3.3";
		System.out.println(versionCode);
	}
}
