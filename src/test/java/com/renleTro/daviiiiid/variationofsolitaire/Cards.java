package com.renleTro.daviiiiid.variationofsolitaire;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Cards for the tests, named as Card.printCard prints them: "13S" is the King of spades. */
final class Cards {
    static Card card(String name) {
        char suit = name.charAt(name.length() - 1);
        return new Card(Integer.parseInt(name.substring(0, name.length() - 1)),
                suit == 'H' || suit == 'D', suit == 'H' || suit == 'S');
    }

    /**
     * An unshuffled deck but for the cards given as "position:name", which stand at those
     * positions. Game deals positions 0, 1-2, 3-5, ... to stacks 0 to 6 (the last of each on top,
     * so the tops are 0, 2, 5, 9, 14, 20 and 27) and 28-51 to the special array.
     */
    static Card[] deck(String placed) {
        Card[] deck = new Card[52];
        List<Card> rest = new ArrayList<>(Arrays.asList(new Deck(0).getDeck()));
        for (String place : placed.split(" ")) {
            Card card = card(place.substring(place.indexOf(':') + 1));
            deck[Integer.parseInt(place.substring(0, place.indexOf(':')))] = card;
            rest.removeIf(other -> other.compare(card) && other.compareSuit(card));
        }
        for (int i = 0; i < 52; i++) {
            if (deck[i] == null) deck[i] = rest.remove(0);
        }
        return deck;
    }

    /** Turns every card of the game's seven stacks face up, as a finished game has them. */
    static void turnFaceUp(Game game) {
        for (int i = 0; i < 7; i++) {
            for (int k = 1; k <= game.getAlternatedStack(i).getSize(); k++) {
                game.getAlternatedStack(i).peek(k).visibility(true);
            }
        }
    }
}
