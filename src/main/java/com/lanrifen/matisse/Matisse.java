package com.lanrifen.matisse;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

/** Entry of the picture picker's results. */
public final class Matisse {
    private Matisse() {
    }

    public static List<Uri> obtainResult(Intent data) {
        return MatisseResultParser.obtainResult(data);
    }
}
