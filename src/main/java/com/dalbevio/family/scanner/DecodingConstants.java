package com.dalbevio.family.scanner;

/**
 * @package com.dalbevio.family.scanner
 * @brief 识别解码 工具类，封装消息定义及错误码
 */
public class DecodingConstants {
	
	/**　 开始解码 */
	public static final int DECODE = 1000;
	
	/**　 自动对焦消息　　*/
	public static final int AUTO_FOCUS = 1001;
	
	/**　 退出消息 */
	public static final int QUIT = 1002;
	
	/**　 解码成功　*/
	public static final int DECODE_SUCCESS = 20000;
	
	/**　 解码失败　*/
	public static final int DECODE_FAILED = 2001;

}
