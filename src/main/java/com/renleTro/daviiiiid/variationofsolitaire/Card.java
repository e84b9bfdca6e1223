package com.renleTro.daviiiiid.variationofsolitaire;

public class Card {
    private int val;
    private boolean colour;
    private boolean suit;
    private boolean visible;
    //colour: true represents a red card, false represents a black card
    //suit: true is a heart or spade, false is a diamond or club

    public Card(int val, boolean colour, boolean suit){
        //Card value e.g 10 is 10, Ace is 1 and Jack is 11
        this.val = val;
        //Diamonds and Hearts are red, Spades and Clubs are black
        this.colour = colour;
        //hearts and spades are true, diamonds and clubs are false
        this.suit = suit;
        //cards start visible
        visible = true;
    }

    public int getVal(){
        return val;
    }

    public boolean getColour(){
        return colour;
    }

    public boolean getSuit(){
        return suit;
    }

    /**
     * For example, red with suit true and value 12 gives "heart12".
     */
    public String getsrcId(){
        if(colour) { if(suit) {return "heart" + val;}else  {return "diamond" + val;}
        }else{if(suit){ return "spade" + val;}else {return "club" + val;}}
    }

    /**
     * Matches colour and suit, ignoring value.
     */
    public boolean compareSuit(Card compare){
        return compare.colour == colour && compare.suit  == suit;
    }

    /**
     * Suit is ignored, so the five of hearts equals the five of diamonds.
     */
    public boolean compare(Card c){
        return c.colour == colour && c.val == val;
    }

    public void visibility(boolean visible){
        this.visible = visible;
    }

    public boolean isVisible(){
        return visible;
    }

    public void printCard(){
        if(colour) {
            if(suit){System.out.print(val + "H");}else{System.out.print(val + "D");}}
        else {if(suit){ System.out.print(val + "S");}else{System.out.print(val + "C");}}

        if(visible) System.out.print(" "); else System.out.print("?");
    }

}
