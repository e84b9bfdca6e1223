package com.renleTro.daviiiiid.variationofsolitaire;

/**
 * Wraps a fixed row of cards. A null slot is an empty position, and every search and count skips
 * it.
 */
public class SpecialArray {
    Card[] array;

    /**
     * Instantiates a new Special array with given array of Cards
     *
     * @param array the array
     */
    public SpecialArray(Card[] array) {
        this.array = array;
    }

    /**
     * Checks whether a card with the same value exists in the array
     *
     * @param compare the card to compare with
     * @return true if a similar card exists
     */
    public boolean findSimilar(Card compare) {
        boolean similarExists = false;
        for (Card i : array) {
            if (i == null) {
                continue;
            }
            // compare matches by value only. findSame additionally requires compareSuit.
            if (i.compare(compare)) {
                similarExists = true;
                break;
            }
        }
        return similarExists;
    }

    /**
     * Checks whether a card with the same value and suit exists in the array
     *
     * @param compare the card to compare with
     * @return true if an identical card exists
     */
    public boolean findSame(Card compare) {
        boolean similarExists = false;
        for (Card card : array) {
            if (card == null) {
                continue;
            }
            if (card.compare(compare) && card.compareSuit(compare)) {
                similarExists = true;
                break;
            }
        }
        return similarExists;
    }

    /**
     * Removes and returns the first card with the same value
     *
     * @param compare the card to compare with
     * @return The similar card
     * @throws NullPointerException if there is no similar card
     */
    public Card pickSimilar(Card compare) {
        int index = 0;
        for (Card i : array) {
            if (i == null) {
                index++;
                continue;
            }
            if (i.compare(compare)) {
                // Leaves a null hole in place, so the remaining cards keep their indices for peek.
                array[index] = null;
                return i;
            }
            index++;
        }
        // A missing card is reported by throwing NullPointerException, never by returning null.
        // Callers check findSimilar first or catch it.
        throw new NullPointerException("There is no Card similar to the one requested");
    }

    /**
     * Removes and returns the first card with the same value and suit
     *
     * @param compare the card to compare with
     * @return The identical card
     * @throws NullPointerException if there is no identical card
     */
    public Card pickSame(Card compare) {
        int index = 0;
        for (Card card : array) {
            if (card == null) {
                index++;
                continue;
            }
            if (card.compare(compare) && card.compareSuit(compare)) {
                array[index] = null;
                return card;
            }
            index++;
        }
        throw new NullPointerException("There is no Card identical to the one requested");
    }

    /**
     * Prints the row of cards
     */
    public void printRow() {
        for (Card i : array) {
            if (i != null) {
                i.printCard();
            } else {
                System.out.print(" # ");
            }
        }
    }

    /**
     * Returns the card at the given position without removing it
     *
     * @param destination the position in the array
     * @return The card at that position, or null if it is empty
     * @throws NullPointerException if you go out of bounds
     */
    public Card peek(int destination) {
        // The bound is fixed at 24 regardless of the array length. A null return means an empty
        // slot, not an error.
        if (destination < 0 || destination >= 24) {
            throw new NullPointerException("Non-existant destination");
        }
        return array[destination];
    }

    /**
     * Counts the cards remaining in the array
     *
     * @return The number of non-empty positions
     */
    public int score() {
        // Counts occupied slots only, so holes left by pickSimilar and pickSame are not counted.
        int base = 0;
        for (Card i : array) {
            if (i != null) {
                base++;
            }
        }
        return base;
    }
}
