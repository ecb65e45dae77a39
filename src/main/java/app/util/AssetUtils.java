/*
 * Reads a text file from the app's assets into one string.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {
	public static String readAsset(Context context, String fileName) {
		String result = "";
		try {
			InputStream is = context.getResources().getAssets().open(fileName);
			InputStreamReader inputStreamReader = new InputStreamReader(is);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuffer buffer = new StringBuffer("");
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				buffer.append(line);
				buffer.append("\n");
			}

			// readLine drops each line terminator and a "\n" is added back, so all line endings
			// become "\n". trim then removes the final newline and any leading or trailing blank
			// lines or spaces. On IOException the empty result is returned.
			return buffer.toString().trim();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
