/*
 * Builds 52 cards as four runs of values 1 to 13, spades, hearts, diamonds then clubs by colour
 * and suit flags, and shuffles them in place with a Fisher–Yates pass.
 */
package com.renleTro.daviiiiid.variationofsolitaire;

import java.util.Random;

public class Deck {
    private Card[] deck = new Card[52];
    private long seed;
    public Random rand;



    public Deck(long seed){
        for(int i = 0; i < 52; i++){
        this.deck[i] = new Card( (i % 13) + 1, (i >= 13 && i < 39), i < 26);
        }
        this.seed = seed;
    }

    public Card[] getDeck(){
        return deck;
    }

    public void shuffleDeck(){
        // Reseeding on each call makes the swap sequence repeat for a given seed.
        rand = new Random(seed);
        for(int i = 52; i > 1; i--){
        int num = rand.nextInt(i);
        Card c = deck[i - 1];
        deck[i-1] = deck[num];
        deck[num] = c;
        }
    }

}
