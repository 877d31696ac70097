/*
 * Reads and writes the system clipboard as plain text, using the object returned by
 * UnityActivityManager.GetUnityPlayerInstance() as the Context for the clipboard service.
 */
package welvelix.Utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import welvelix.SdkProxy.SdkSupport.UnityActivityManager;

public class ClipBoardManager {
    public static void copy(String[] texts) {

        try {
            ClipboardManager mClipboardManager = (ClipboardManager) UnityActivityManager.GetUnityPlayerInstance().
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first array element is copied; an empty array throws
            // ArrayIndexOutOfBoundsException, which the catch below prints, leaving the clipboard
            // unchanged.
            ClipData mclip = ClipData.newPlainText("data", texts[0]);
            mClipboardManager.setPrimaryClip(mclip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String paste() {
        String str = "";
        ClipboardManager mClipboardManager = (ClipboardManager) UnityActivityManager.GetUnityPlayerInstance().
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = mClipboardManager.getPrimaryClip();
        // Returns the empty string when there is no clip, no items, or the first item has no text.
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            str = clip.getItemAt(0).getText().toString();
        }
        return str;
    }
}
