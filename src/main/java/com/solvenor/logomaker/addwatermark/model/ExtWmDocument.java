package com.solvenor.logomaker.addwatermark.model;

import com.darsh.multipleimageselect.models.Image;
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile;
import com.xiaopo.flying.sticker.model.WmDocument;

/**
 * One picked photo in the photo editor: its watermark settings (WmDocument), the photo, and the
 * watermark file stamped on it. It travels between the editor and the save service through Cache.
 */
public class ExtWmDocument extends WmDocument {
    public Image image;
    public WatermarkFile wmFile;
}
