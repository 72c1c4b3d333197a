/*
 * A logo template handed to the designer in the "key_template" extra, hence Serializable. path is
 * the template's design folder, in the format SaveFileTask writes.
 */
package com.solvenor.logomaker.model;

import java.io.Serializable;

public class SimpleLogoTemplate implements Serializable {
    public String path;
}
