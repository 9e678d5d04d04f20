package com.ixdador.friend.ui.chat;

import android.webkit.MimeTypeMap;

import com.ixdador.friend.ui.chat.core.DemoUtils;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
    private Map<String, Integer> mIcons = new HashMap<>();
    private Map<String, String> mMimeTypes = new HashMap<>();

    public void put(String id, String ext, int idIcons) {
        // The mapping is registered as in the two-argument form, and the icon is keyed by the
        // extension as given, without lower-casing it.
        put(id, ext);
        this.mIcons.put(ext, idIcons);
    }

    public void put(String id, String ext) {
        this.mMimeTypes.put(id, ext.toLowerCase());
    }

    public String getMimeType(String s) {
        String e = DemoUtils.getExtension(s);
        if (e.length() > 0) {
            // The extension string loses its first character before the platform lookup, so only
            // non-empty extensions reach it.
            String t = MimeTypeMap.getSingleton().getMimeTypeFromExtension(e.substring(1));
            if (t != null) {
                return t;
            }
        }
        String mime = this.mMimeTypes.get(e.toLowerCase());
        if (mime == null) {
            // With no match in either table the wildcard type is returned rather than null.
            return "*/*";
        }
        return mime;
    }

    public int getIcon(String id) {
        Integer idIcon = this.mIcons.get(id);
        if (idIcon == null) {
            // Zero means no icon is registered for this key.
            return 0;
        }
        return idIcon;
    }
}
