// Stand-in for the media picker library's result: the request code it was asked with and the
// picked files.
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;
import java.util.ArrayList;

public class MediaPickerResult {
    private final int requestCode;
    private final boolean picker;
    private final ArrayList<MediaModel> data;

    public MediaPickerResult(int requestCode, boolean picker, ArrayList<MediaModel> data) {
        this.requestCode = requestCode;
        this.picker = picker;
        this.data = data;
    }

    public int getRequestCode() { return requestCode; }

    /** True when files were picked, as many as the request asked for. */
    public boolean isPicker() { return picker; }

    public ArrayList<MediaModel> getData() { return data; }

    public MediaModel getFirst() { return data.get(0); }

    public String getFirstPath() { return getFirst().getPath(); }

    public int size() { return data.size(); }
}
