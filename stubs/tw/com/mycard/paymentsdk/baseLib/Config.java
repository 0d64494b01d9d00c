// Stand-in for MyCard's payment SDK: the name of the result extra of its pay screen.
package tw.com.mycard.paymentsdk.baseLib;

public class Config {
	public static final String PaySDK_Result = "PaySDK_Result";
}
