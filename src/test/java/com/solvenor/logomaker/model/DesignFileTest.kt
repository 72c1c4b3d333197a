/*
 * Round-trips a DesignFile holding a background and one layer of each kind through JSON. It writes
 * the file through InternalFileUtils, reads it back with plain Gson and compares the results. The
 * class check shows the layer list returns its concrete subclasses, and re-serializing what was
 * read must give the identical JSON string.
 */
package com.solvenor.logomaker.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solvenor.logomaker.utils.InternalFileUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DesignFileTest {
    @Test
    fun aDesignWithEveryKindOfLayerReadsBackWhole() {
        val design = DesignFile().apply {
            layerBackground = LayerBackground().apply {
                backgroundType = "gradient"; gradientStart = -65536; gradientEnd = -16776961; gradientDirection = "top_bottom"
                isUsingEffect = true; backgroundEffect = "effect.png"; backgroundEffectAlpha = 120
            }
            layers = listOf(
                LayerArt("Art_0").apply {
                    // Fields get non-default values, so any field lost on reading changes the JSON
                    // comparison.
                    matrix[0] = 1.5f; matrix[2] = 40f; ZRotation = 30f; lock = true; artAlpha = 200
                    isUsingColorFilter = true; colorFilter = -16711936; artName = "Art_0.png"; instrictWidth = 120; instrictHeight = 80
                },
                LayerText("Text_1").apply {
                    text = "© Anna"; fontName = "Lobster.ttf"; textSize = 48.5f; textColor = -1; haveShadow = true; shadowLevel = 4
                    align = "ALIGN_CENTER"; haveBackground = 1; backgroundAlpha = 90; backgroundTexture = "Text 1_texture.png"
                },
                LayerImage("Image_2").apply { XRotation = 0.1f; imageAlpha = 128; isUsingColorLevel = true; colorLevel = -7829368; imageName = "Image_2.png" }
            )
            posterAtDesignInfo = PosterAtDesignInfo().apply { editorWidth = 1080; editorHeight = 720 }
        }
        // Written as SaveFileTask writes it.
        val json = GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(design)
        val folder = RuntimeEnvironment.getApplication().filesDir
        // Passing through JSONObject means the file holds what saveJSONtoFile writes, not the Gson
        // string itself.
        InternalFileUtils.getInstance(RuntimeEnvironment.getApplication()).saveJSONtoFile(JSONObject(json), "design.json", folder)

        val read = Gson().fromJson(File(folder, "design.json").readText(), DesignFile::class.java)
        // The layers must come back as their own subclasses in the same order, not as a shared
        // base type.
        assertEquals(listOf(LayerArt::class.java, LayerText::class.java, LayerImage::class.java), read.layers.map { it.javaClass })
        // Comparing the whole JSON strings checks every field at once.
        assertEquals(json, Gson().toJson(read))
    }
}
