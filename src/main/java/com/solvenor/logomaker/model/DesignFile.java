/*
 * The JSON description of a saved design, written and read with Gson: the background, the layers
 * in drawing order and the editor size they were recorded at.
 */
package com.solvenor.logomaker.model;

import java.util.List;

public class DesignFile {
    public LayerBackground layerBackground;
    public List<LayerSticker> layers;
    public PosterAtDesignInfo posterAtDesignInfo;
}
