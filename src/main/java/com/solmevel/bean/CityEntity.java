/*
 * Value object holding a city's id, name and one-character index letter, which only the
 * constructor sets.
 */
package com.solmevel.bean;

/**
 * A city with its index letter, as listed by Constants.getCityList.
 */
public class CityEntity {

	private int id;
	private String name;
	private char letter;

	public CityEntity(int id, String name, char letter) {
		this.id = id;
		this.name = name;
		this.letter = letter;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public char getLetter() {
		return letter;
	}
}
