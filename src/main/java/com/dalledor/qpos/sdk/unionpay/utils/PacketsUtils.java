/*
 * Builds request packets for the device protocol and checks received frames by their start bytes,
 * end bytes and length field. encapsulatePackets writes, in order, the start bytes, frame index,
 * frame length, packet type, packet index, packet length, command, parameters, an XOR check byte
 * and the end bytes. It uses Utils to encode the lengths and calculateXor for the check byte. A
 * static packet index is shared by every caller: each build increments it first, and
 * clearPacketIndex resets it between transactions. checkPacketsLength and checkAckPackets only
 * read the array they are given.
 */
package com.dalledor.qpos.sdk.unionpay.utils;

import cn.com.fmsh.util.FM_Bytes;

/**
 * 通讯协议字节数组的封包工具
 */
public class PacketsUtils {
	
	/** 请求数据包协议头 */
	private static final byte[] PACKETS_START = {(byte)0x55, (byte)0xAA}; // 起始字节，0x55AA
	/** 请求数据包协议尾 */
	private static final byte[] PACKETS_END = {(byte)0xCC, (byte)0x33}; // 结束字节，0xCC33
	
	/** 数据包，起始位索引 */
	public static final int OFFSET_START = 0; 
	/** 数据包，包共用字段，帧序号索引 */
	public static final int OFFSET_FRAME_INDEX = 2; 
	/** 数据包，包共用字段，帧序号字节长度，帧长度+xor校验位 */
	public static final int OFFSET_FRAME_LENGTH = 3; 
	/** 请求数据包，包头：包类型字段（请求、应答），0x51-请求，0x41-成功应答，0x45-失败应答 */
	public static final int OFFSET_PACKET_TYPE = 5;
	/** 请求数据包，包头：包序号字段，标示数据包能唯一标识数分多多个包传的一帧数据，包序号为0x01，0x02，0x03，0x04*/
	public static final int OFFSET_PACKET_INDEX = 6;
	/** 请求数据包，包头：包长度字段，包长度="命令字段区"+"参数字段区" */
	public static final int OFFSET_PACKET_LENGTH = 7;
	/** 请求数据包，包头：命令字段区索引 */
	public static final int OFFSET_CMD = 9;
	/** 请求数据包，包头：参数字段区索引 */
	public static final int OFFSET_DATA = 11;
	/** ACK应答数据包字节数组长度 */
	public static final int PACKET_ACK_LENGTH = 12;
	/** 请求数据包类型：请求 0x51 / Q */
	public static final byte PACKETS_TYPE_REQ = 0x51;
	/** 应答数据包类型：成功 0x41 / A */
	public static final byte PACKETS_TYPE_RESP_SUCCESS = 0x41;
	/** 应答数据包类型：失败 0x45 / E */
	public static final byte PACKETS_TYPE_RESP_FAIL = 0x45;
	/** 数据包索引 */
	private static int sPacketIndex = 0;
	
	/**
	 * 封装请求包，并更新包索引
	 * @param cmd
	 * @param params
	 * @return 封装请求数据包
	 */
	public static byte[] encapsulatePackets(byte[] cmd, byte[] params) {
		
		// 包序号处理
		addPacketIndex();
		
		// A null params array is treated as empty, so only the command is sent.
		int paramsLength = params == null ? 0 : params.length;
		
		int xorIndex = OFFSET_DATA + paramsLength;
		int endIndex = xorIndex + 1;
		// Total size is the fixed 11-byte prefix plus params, one XOR byte and two end bytes. With
		// 3 params bytes that is 11 + 3 + 1 + 2 = 17.
		int packetLength = endIndex + PACKETS_END.length; // 字节长度 = 命令字段区+参数字段区+1(xor校验位)+PACKETS_END.length
		
		byte[] packets = new byte[packetLength];
		// 起始字节索引从0开始
		System.arraycopy(PACKETS_START, 0, packets, 0, PACKETS_START.length);
		packets[OFFSET_FRAME_INDEX] = (byte) 0x00; // 帧序号，请求包此项值为0x00
		// 帧长度 = 包类型+包序号+包长度+cmd+params+xor校验位1字节
		byte[] frameLength = Utils.getHexStringByteLength(6 + paramsLength, 4, false);// 字节
		System.arraycopy(frameLength, 0, packets, OFFSET_FRAME_LENGTH, frameLength.length);
		packets[OFFSET_PACKET_TYPE] = PACKETS_TYPE_REQ; // 包类型。0x51-请求
		// The cast keeps one byte, and the index stays within 1..255 because addPacketIndex wraps
		// it.
		packets[OFFSET_PACKET_INDEX] = (byte) sPacketIndex; // 包序号
		// 包长度 = cmd+params
		byte[] packetCutLength = Utils.getHexStringByteLength(2 + paramsLength, 4, false);// 字节
		System.arraycopy(packetCutLength, 0, packets, OFFSET_PACKET_LENGTH, packetCutLength.length);
		// cmd
		System.arraycopy(cmd, 0, packets, OFFSET_CMD, cmd.length);
		// params
		if(paramsLength > 0) {
			System.arraycopy(params, 0, packets, OFFSET_DATA, params.length);
		}
		// xor，校验位。从帧序号字段至校验位前的所有字段逐字节异或运算
		byte xor = PacketsUtils.calculateXor(packets, OFFSET_FRAME_INDEX, 2 + paramsLength + 7);
		packets[xorIndex] = xor;
		
		// 结束字节为0xCC33
		System.arraycopy(PACKETS_END, 0, packets, endIndex, PACKETS_END.length);
		return packets;
		
	}
	
	/**
	 * 检查数据包总长度是否与帧长度字段相符
	 * @param packet
	 * @return
	 */
	public static boolean checkPacketsLength(byte[] packet) {
		
		// Arrays under 11 bytes are rejected before the length field at offset 3 is read.
		if (packet != null && packet.length >= 11) {
			byte[] _length = new byte[2];
			System.arraycopy(packet, OFFSET_FRAME_LENGTH, _length, 0, 2);
			int length = FM_Bytes.bytesToInt(_length);
			
			// A valid frame is 8 bytes longer than its frame length field, which matches what
			// encapsulatePackets builds: frame length 6 with no params gives a 14-byte packet.
			if (packet.length == (length + 8)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检测 ACK 数据包，是否有效
	 * @param packet
	 * @return
	 */
	public static boolean checkAckPackets(byte[] packet) {
		
		// An ACK frame must be exactly 12 bytes, with the start bytes at 0-1 and the end bytes at
		// 10-11 compared as hex text.
		if(packet != null && packet.length == PACKET_ACK_LENGTH) {
			
			byte[] header = new byte[2];
			byte[] tail = new byte[2];
			System.arraycopy(packet, 0, header, 0, 2);
			System.arraycopy(packet, 10, tail, 0, 2);
	 
			if("55AA".equals(FM_Bytes.bytesToHexString(header))
					&& "CC33".equals(FM_Bytes.bytesToHexString(tail))) {
				
				byte[] responCode = new byte[1];
				System.arraycopy(packet, OFFSET_PACKET_TYPE, responCode, 0, 1);
				// Only the value 0x58 at the packet-type offset counts as an acknowledgement; the
				// request and response type constants are not accepted here.
				if("58".equals(FM_Bytes.bytesToHexString(responCode))) {
					return true;
				}
				
			}
		}
		
		return false;
	}

	/**
	 * 包序号清零，下一次事务从00开始
	 */
	public static void clearPacketIndex() {
		// After a reset, the next encapsulatePackets call sends index 0x01, because the index is
		// incremented before use.
		sPacketIndex = 0;
	}
	
	/**
	 * 异或计算方法
	 * @param src 源数据
	 * @param start 起始点索引，针对src字节数组的索引
	 * @param length 参与计算的字节数
	 * @return
	 */
	public static byte calculateXor(byte[] src, int start, int length) {
		byte xor = 0;
		// There is no bounds check, so start + length must not exceed src.length or the array
		// access throws. A length of 0 returns 0.
		for(int i = 0; i<length; i++) {
			xor ^= src[start+i];
		}
		return xor;
	}
	
	/**
	 * 包序号递增，超过0xFF后从0x01重新开始
	 */
	private static void addPacketIndex() {
		// The index wraps from 255 to 1, so 0 is never sent and the value always fits the single
		// index byte.
		sPacketIndex++;
		if (sPacketIndex > 0xFF) {
			sPacketIndex = 1;
		}
	}
	
}
