/*
 * Empty serializable base class that pins its own serialVersionUID and adds no fields.
 */
package com.melmerio.busticketsale.bean;

import java.io.Serializable;

public class Bean implements Serializable {

	private static final long serialVersionUID = -6136796358291274905L;
}
