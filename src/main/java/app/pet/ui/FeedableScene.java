package app.pet.ui;

/**
 * Marks a special scene (one with an overlay) that still takes food picks from the feeding list:
 * PetActionClickListener opens the list for it and PetFragment hands the picked food to it.
 */
public interface FeedableScene {
}
