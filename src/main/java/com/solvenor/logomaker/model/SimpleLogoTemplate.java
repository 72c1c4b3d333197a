/*
 * A logo template handed to the designer in the "key_template" extra, hence Serializable.
 */
package com.solvenor.logomaker.model;

import java.io.Serializable;

public class SimpleLogoTemplate implements Serializable {
}
