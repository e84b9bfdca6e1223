/*
 * Keeps an ordered pile: when empty it accepts only a value-1 card, and afterwards only a
 * same-suit card one higher; otherwise push returns false.
 */
package com.renleTro.daviiiiid.variationofsolitaire;

public class OrderedSuitStack extends Stack{


    public boolean push(Card card){
        if(isEmpty() && card.getVal() == 1){
            super.push(card);
        }else{
            if(!isEmpty() && card.compareSuit(top.value) && card.getVal() == top.value.getVal()+1){
                super.push(card);
            }else{
                return false;
            }
        }
        return true;
    }
}
