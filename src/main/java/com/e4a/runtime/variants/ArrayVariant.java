/*
 * Wraps a string array without copying it, so later changes to that array show through getArray.
 */
package com.e4a.runtime.variants;

/**
 * 数组型变体
 */
public final class ArrayVariant {
	private final String[] value;

	private ArrayVariant(String[] value) {
		this.value = value;
	}

	public static ArrayVariant getArrayVariant(String[] value) {
		return new ArrayVariant(value);
	}

	public String[] getArray() {
		return value;
	}
}
