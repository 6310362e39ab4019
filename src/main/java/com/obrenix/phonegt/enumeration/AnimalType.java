/*
 * Four animal kinds as enum constants, with an empty constructor.
 */
package com.obrenix.phonegt.enumeration;

public enum AnimalType {
    ANIMAL_CHICKEN,
    ANIMAL_PIG,
    ANIMAL_SHEEP,
    ANIMAL_DOG;

    AnimalType() {
    }
}
