package com.renleTro.daviiiiid.variationofsolitaire;

/**
 * Only a King may start an empty stack; each later card must be one lower than the top and of the
 * opposite colour.
 */
public class AlternatedStack extends Stack {

    private int maxLength;

    //Constructor with an initial stack
    public AlternatedStack(int maxLength, Card[] c) {
        //max length intialisation
        this.maxLength = maxLength;
        // maxLength must be the dealt count plus 12: the hidden cards plus a full King-to-Ace run
        // of 13. Seven dealt cards give 6 + 13 = 19.
        if (maxLength != c.length + 12) throw new IndexOutOfBoundsException("arrayLength does not respect maxLength");
        for (Card i : c) {
            // Compared by reference, so only the last array element stays face up; it is pushed
            // last and ends on top.
            if (i != c[c.length - 1]) {
                //hides all the cards except the top card
                i.visibility(false);
            }
            super.push(i);
        }
    }

    //pushes the card to the top of the stack
    @Override
    public boolean push(Card c) {
        boolean completed = false;
       // && binds tighter than ||, so this reads as (empty and King) or (not empty, one lower,
       // opposite colour).
       if (isEmpty() && c.getVal() == 13 ||!isEmpty() && top.value.getVal() == c.getVal() + 1 && top.value.getColour() == !c.getColour()) {
           //Super is called to avoid a recursive loop
            super.push(c);
            // The length check runs after the push, so the card is already on the stack when this
            // throws.
            if (size > maxLength) {
                throw new IndexOutOfBoundsException("Stack length exceeding maximal length");
            }
            completed = true;
        } else if(!isEmpty()) System.out.println("empty" + isEmpty() + "value" + c.getVal() + "Top Value" + top.value.getVal() + "Colours" + top.value.getColour() + c.getColour());

        return completed;
    }

    public boolean push(Card[] c){
        // Index 0 ends on top, and the last index is checked against the current top, the same
        // order pop(int) returns.
        int num = c.length - 1;
        boolean completed = false;
        //Boolean expression checks if the stack is empty, if it is then it checks if the card is a King.  Otherwise it compares it with the card on the top of the stack
        if(isEmpty() && c[num].getVal() == 13|| !isEmpty() && top.value.getVal() == c[num].getVal() + 1 && top.value.getColour() != c[num].getColour()) {
            // push(Card) rechecks every card; cards pushed before a failing one stay on the stack.
            for (int i = num; i >= 0; i--) {
                if (!push(c[i]))
                    throw new IllegalArgumentException("There has been a error in the order of the cards");
            }
            completed = true;
        }else{
            System.out.println(isEmpty() + " " + c[num].getVal());
        }
        return completed;
    }

    @Override
    public Card peek() {
        // An empty stack gives a value-14 card instead of null; no Deck card is above 13.
        if(isEmpty()) return new Card(14,true,true);
        return super.peek();
    }

    //Returns the card that is [position] positions down the stack.
    public Card peek(int position){
        // Position counts from 1 at the top; 0 or a negative position also yields the top card.
        if(position > size){
            throw new IndexOutOfBoundsException("Position is greater than stack");
        }
        int dimension = 1;
        Node n = top;
        while(position > dimension){
            dimension++;
            n = n.next;
        }
        return n.value;
    }

    /**
     * Returns the 1-based depth of the first visible card that matches by colour and value, or -1.
     */
    public int peekVisible(Card c){
        int position = 0;
        Node n = top;
        boolean found = false;
        //Loop runs through stack top to bottom until a hidden card is reached or the wanted card is found
        while(position < size && n.value.isVisible() && !found){
            if(n.value.compare(c)){
                found = true;
            }else {
                n = n.next;
                position++;
            }
        }

        //confirms if the correct Node is found
        if(n != null && found && n.value.isVisible()) {
            return position + 1;
        }
        return -1;
    }

    public Card peekLastVisible(){
        Node n = top;
        if(n == null) throw new NullPointerException("the stack is Empty");
        while(n.next != null && n.next.value.isVisible()){
            n = n.next;
        }

        return n.value;
    }

    @Override
    public Card pop(){
        Card c;
       c = super.pop();
       // Popping turns the card underneath face up.
       if(!isEmpty()) top.value.visibility(true);
       return c;
    }

    //pops the given number of cards as an array
    public Card[] pop(int length){
        // peekVisible of the deepest visible card equals the number of visible cards, so no more
        // than that may be taken.
        if(length > peekVisible(peekLastVisible())) throw new IndexOutOfBoundsException("length too long");
        //Exception is called if the visible card is not in this stack
        else if(length == -1) throw new IllegalArgumentException("This card is not visible in this stack");

        Card[] card = new Card[length];

        // Index 0 holds the former top: with 3, 4, 5 visible from the top, pop(2) returns [3, 4].
        for(int i = 0; i < length;i++){
            //pops the cards from top to bottom and stores them in the array
            card[i] = pop();
        }

        return card;
    }

    /**
     * True when every card is face up; an empty stack counts as finished.
     */
    public boolean isFinished(){

        Node n = top;
        boolean finished = true;

        for(int i = 0; i < size; i++){
            if(n != null){
                //Checks if the card is visible
                if(n.value.isVisible()){
                    //calls the next node of the stack
                    n = n.next;
                } else {
                    finished = false;
                    break;
                }
            } else {
                throw new NullPointerException("Incorrect size " + size);
            }
        }
        return finished;
    }

}
