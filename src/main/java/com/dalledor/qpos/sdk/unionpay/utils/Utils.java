/*
 * Stateless helpers that turn numbers and text into the hex strings and byte arrays the protocol
 * uses, plus DES encryption and progress formatting. The length helpers zero-pad a number's digits
 * to a fixed width before FM_Bytes converts them to bytes. PacketsUtils uses
 * getHexStringByteLength for its two-byte length fields.
 */
package com.dalledor.qpos.sdk.unionpay.utils;

import cn.com.fmsh.util.FM_Bytes;

import java.text.DecimalFormat;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 工具类
 */
public class Utils {

	/**
	 * 将int类型的数据转换为十六进制表示的Hex字符串
	 *
	 * @param length
	 *            数据长度
	 * @param digitCount
	 *            填充后Hex字符串的最少字符数
	 * @param rightFill
	 *            是否在右侧填充0，否则在左侧填充
	 * @return Hex字符串表示
	 */
	public static String getHexStringLength(int length, int digitCount,
			boolean rightFill) {
		// Output is lowercase hex with no prefix. Padding only adds zeros and never truncates. For
		// example, 6 with 4 digits gives "0006" left-filled or "6000" right-filled.
		String lHexString = Integer.toString(length, 16);

		int lCurLength = lHexString.length();
		StringBuilder builder = new StringBuilder();

		for (int i = lCurLength; i < digitCount; ++i) {
			builder.append("0");
		}

		if (rightFill) {
			lHexString = lHexString + builder.toString();
		} else {
			lHexString = builder.toString() + lHexString;
		}

		return lHexString;
	}

	public static byte[] getHexStringByteLength(int length, int digitCount,
			boolean rightFill) {
		// Four digits yield two bytes, which is how PacketsUtils fills its length fields.
		String lHexString = getHexStringLength(length, digitCount, rightFill);

		return FM_Bytes.hexStringToBytes(lHexString);
	}
	
	/**
	 * 获取BCD字节长度
	 * @param length
	 * @param digitCount
	 * @param rightFill
	 * @return
	 */
	public static byte[] getBCDByteLength(int length, int digitCount, boolean rightFill) {
		// Decimal digits are passed on as if they were hex, so 12 padded to 4 gives "0012", which
		// becomes the bytes 0x00 0x12.
		String lBCDString = String.valueOf(length);
		
		int lCurLength = lBCDString.length();
		StringBuilder builder = new StringBuilder();
		
		for (int i = lCurLength; i < digitCount; ++i) {
			builder.append("0");
		}
		
		if (rightFill) {
			lBCDString = lBCDString + builder.toString();
		} else {
			lBCDString = builder.toString() + lBCDString;
		}
		
		return FM_Bytes.hexStringToBytes(lBCDString);
	}
	
	/**
	 * 将十六进制字符串转ASCII
	 * @param hexString
	 * @return
	 */
	public static String hexStringToASCII(String hexString) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < hexString.length(); i++) {
			// Each character becomes its code in hex, without zero padding, so "A1" becomes
			// "4131".
			builder.append(Integer.toHexString(hexString.charAt(i)));
		}
		return builder.toString();
	}
	
	/**
	 * 将Hex字符串转为ASCII字节数组
	 * @param hexString
	 * @return
	 */
	public static String asciiToHexString(String hexString) {
		// Reads two hex digits per byte and drops an odd trailing digit, then decodes the bytes as
		// UTF-8, so "4131" gives "A1". A pair that fails to parse leaves a zero byte.
		int byteCount = hexString.length() / 2;
		byte[] b = new byte[byteCount];
		for (int i = 0; i < byteCount; i++) {
			try {
				b[i] = (byte) (Integer.parseInt(
						hexString.substring(i * 2, i * 2 + 2), 16) & 0xff);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// If decoding fails, the input string is returned unchanged.
		String _hexString = hexString;
		try {
			_hexString = new String(b,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _hexString;
	}
	
	/**
	 * 如果hexString字段长度小于byteCount通过左右填充零的方式凑足字节长度
	 * @param hexString
	 * @param byteCount
	 * @param rightFill
	 * @return
	 */
	public static String paddingData(String hexString, int byteCount, boolean rightFill) {
		String string = hexString;
		int length = hexString.length();
		// Pads until the string has byteCount * 2 characters, and longer input is returned as is.
		// For example, "1A" with 2 bytes, left-filled, becomes "001A".
		for(int i=length;i<byteCount*2;i++) {
			if(rightFill) {
				string += "0";
			} else {
				string = "0" + string; 
			}
		}
		return string;
	}
	
	/**
	 * 判断末字符，如果末字符为F则抹掉，例如: 123456F 处理后结果为123456
	 * @param string
	 * @return
	 */
	public static String eraseLastF(String string) {
		String _string = "";
		// Only one trailing uppercase F is removed, and an empty string makes substring throw.
		if("F".equals(string.substring(string.length()-1, string.length()))) {
			_string = string.substring(0, string.length()-1);
		} else {
			_string = string;
		}
		return _string;
	}
	
	/**
	 * DES加密（ECB模式，无填充）
	 * @param key 密钥
	 * @param data 加密字节数组
	 * @return
	 */
	public static String encodeDES(byte[] key, byte[] data) {
		
		// DESKeySpec needs at least 8 key bytes, and with NoPadding the data length must be a
		// multiple of 8. Any failure is caught and returns null.
		try {
		    // 从原始密钥数据创建DESKeySpec对象
		    DESKeySpec pDSKeySpec = new DESKeySpec(key);
		    // 创建密钥工厂
		    SecretKeyFactory fkey = SecretKeyFactory.getInstance("DES");
		    // 获得密钥
		    SecretKey pSecretKey = fkey.generateSecret(pDSKeySpec);

			// Cipher对象，用于完成加密或解密工作
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, pSecretKey);
			byte encrypt[] = cipher.doFinal(data, 0, data.length);
			
			return FM_Bytes.bytesToHexString(encrypt);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 格式化进度输出
	 * @param progress
	 * @return 例如 "0.99","99.00"
	 */
	public static String formatProgress(double progress) {
		String percent = new DecimalFormat("#.00").format(progress); 
        // The #.00 pattern drops the leading zero, so 0.99 formats as ".99" and gets "0"
        // prepended, while 99 formats as "99.00".
        percent = percent.startsWith(".") ? "0" + percent : percent;
		return percent;
	}

}
