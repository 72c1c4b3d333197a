/*
 * A sub-folder entry of the album grid; path is the folder's absolute path.
 */
package com.solvenor.logomaker.model.foldermodel;

import com.darsh.multipleimageselect.models.Image;

public class FolderWatermark extends Image {
    public FolderWatermark(long id, String name, String path, boolean isSelected) {
        super(id, name, path, isSelected);
    }
}
