/*
 * One layer of a saved design. A design keeps its layers as a List<LayerSticker>, so each layer
 * records its kind in layerType, and Gson reads the list back as LayerArt, LayerText and
 * LayerImage through KindAdapter.
 */
package com.solvenor.logomaker.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

@JsonAdapter(LayerSticker.KindAdapter.class)
public class LayerSticker {
    public static final String TYPE_ART = "art";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";

    public String layerType;
    public String name;
    /**
     * Filled in place by Matrix.getValues, which needs 9 floats.
     */
    public float[] matrix = new float[9];
    public float XRotation;
    public float YRotation;
    public float ZRotation;
    public boolean lock;

    protected LayerSticker(String layerType, String name) {
        this.layerType = layerType;
        this.name = name;
    }

    static class KindAdapter implements JsonDeserializer<LayerSticker> {
        @Override
        public LayerSticker deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            String layerType = json.getAsJsonObject().get("layerType").getAsString();
            Class<? extends LayerSticker> kind;
            if (TYPE_TEXT.equals(layerType)) {
                kind = LayerText.class;
            } else if (TYPE_IMAGE.equals(layerType)) {
                kind = LayerImage.class;
            } else {
                kind = LayerArt.class;
            }
            return context.deserialize(json, kind);
        }
    }
}
