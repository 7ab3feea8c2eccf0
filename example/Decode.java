/*
 * Converts a hex argument to bytes, decodes them with the decoder for the given charset
 * (optionally under IVS conditions), and prints the text and its code points.
 */
import com.dorlavik.svf.font.svffontcharconverter.decode.Decoder;
import com.dorlavik.svf.font.svffontcharconverter.decode.DecoderFactory;
import com.dorlavik.svf.font.svffontcharconverter.decode.ivs.IvsTable;

import java.util.EnumSet;

/**
 * java -cp target/classes example/Decode.java CHARSET HEX [CONDITION...]
 */
public class Decode {
	public static void main(String[] args) throws Exception {
		// Each byte takes two hex digits, so an odd final digit is dropped.
		byte[] bytes = new byte[args[1].length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(args[1].substring(i * 2, i * 2 + 2), 16);
		}
		Decoder decoder = DecoderFactory.createDecoder(args[0]);
		String text;
		if (args.length > 2) {
			EnumSet<IvsTable.CHAR_CODE> conditions = EnumSet.noneOf(IvsTable.CHAR_CODE.class);
			for (int i = 2; i < args.length; i++) {
				// valueOf throws on any name that is not an enum constant.
				conditions.add(IvsTable.CHAR_CODE.valueOf(args[i]));
			}
			text = decoder.decode(bytes, conditions);
		} else {
			text = decoder.decode(bytes);
		}
		System.out.println(text);
		StringBuilder sb = new StringBuilder();
		// For example, "A" prints as "0041 ", and the trailing space is trimmed below.
		text.codePoints().forEach(cp -> sb.append(String.format("%04X ", cp)));
		System.out.println(sb.toString().trim());
	}
}
