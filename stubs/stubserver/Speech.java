/*
 * Speech stand-in for the text-to-speech address: any text gets a short WAV tone, a tenth of a
 * second for each character (at most two seconds), instead of spoken audio.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class Speech {
	static final int RATE = 8000;

	static void speak(HttpExchange exchange) throws IOException {
		String text = StubServer.query(exchange).get("q");
		int samples = RATE / 10 * Math.max(1, Math.min(20, text == null ? 1 : text.length()));
		ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
		wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
			.putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
		wav.put("data".getBytes()).putInt(samples);
		for (int i = 0; i < samples; i++) {
			wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / RATE)));
		}
		StubServer.reply(exchange, "audio/wav", wav.array());
	}
}
