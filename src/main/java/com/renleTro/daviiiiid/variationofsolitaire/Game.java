/*
 * Sets up and runs one game. The constructor deals a card array into seven alternated stacks and
 * hands the rest to a SpecialArray. Callers then move cards with selectDestination, read
 * foundation tops and call isFinished. The four OrderedSuitStack instances are the foundations,
 * and destination 7 stands for all of them together.
 */
package com.renleTro.daviiiiid.variationofsolitaire;

public class Game {

    private OrderedSuitStack[] orderedSuitStack = new OrderedSuitStack[4];
    private AlternatedStack[] alternatedStack = new AlternatedStack[7];
    private SpecialArray specialArray;

    public Game(Card[] shuffledDeck){
        int counter = 0;


        //initialises the stacks
        for(int i = 0; i < 4; i++){
            orderedSuitStack[i] = new OrderedSuitStack();
        }

        // Stack i gets i + 1 cards taken in order from the front of the deck, so the seven stacks
        // use 1+2+...+7 = 28 cards and the deck must hold at least that many.
        for(int i = 0; i < 7; i++){
            Card[] c = new Card[i+1];

            //This deals [i] + 1 cards for the stack
            for(int j = 0; j <= i; j++){
                c[j] = shuffledDeck[counter];
                counter++;
            }

            // The max length i + 13 equals c.length + 12, which the AlternatedStack constructor
            // requires; e.g. stack 6 gets 7 cards and may grow to 19.
            alternatedStack[i] = new AlternatedStack(i + 13, c);
        }

        //This is a new array for the remaining cards
        int num = counter;

        // num keeps the first undealt index so copying into c starts at 0; a 52-card deck leaves
        // 24 cards here.
        Card[] c = new Card[shuffledDeck.length - counter];
        while(counter < shuffledDeck.length){
            c[counter - num] = shuffledDeck[counter];
            counter++;
        }

        specialArray = new SpecialArray(c);
    }

    public AlternatedStack getAlternatedStack(int num){
        if(num >= 7 || num < 0) throw new IndexOutOfBoundsException("There are no instances of Stack number " + num);
        return alternatedStack[num];
    }
    public OrderedSuitStack getOrderedSuitStack(int num){
        return orderedSuitStack[num];
    }
    /**
     * Finds the foundation whose top card has this colour and suit, matched against a value-0 card
     * because compareSuit ignores value; returns 0 when no foundation holds that suit.
     */
    public int getTopValue(boolean colour, boolean suit){
        int num = 0;
        for(OrderedSuitStack s: orderedSuitStack){
           if(!s.isEmpty()) {
                if (s.peek().compareSuit(new Card(0, colour, suit))) {
                    num =  s.peek().getVal();
                    break;
                }
            }
        }
        return num;
    }
    public Card getTopValue(int num) {
            return orderedSuitStack[num].isEmpty() ? null : orderedSuitStack[num].peek();
    }
    public SpecialArray getSpecialArray(){
        return specialArray;
    }

    public void printGame(){

        for(AlternatedStack s : alternatedStack){
            s.printCards();
        }

        for(OrderedSuitStack s: orderedSuitStack){
            if(!s.isEmpty()) {
               s.peek().printCard();
            }else{
                System.out.print(" # ");
            }

            System.out.print(" ");
        }


        System.out.println(" ");
        specialArray.printRow();
        System.out.println(" ");
    }

    //selects the destination of the wanted card
    public boolean selectDestination(Card c, int destination){

        if(destination < 0 || destination > 7){
            throw new IndexOutOfBoundsException("Unidentified destination");
        }

        boolean completed = false;
        // Destination 7 means any foundation: each is tried in order and the first that accepts
        // the card ends the search.
        if(destination == 7){
            for(OrderedSuitStack s: orderedSuitStack){
                if(s.push(c)){
                    completed = true;
                    break;
                }
            }
        }else{
            completed = alternatedStack[destination].push(c);
        }

        return completed;
    }

    //selects the alternated Stack destination of the wanted card
    public boolean selectDestination(Card[] c, int destination){
        if(destination < 0 || destination >= 7)throw new IndexOutOfBoundsException("Unidentified destination");
        return alternatedStack[destination].push(c);
    }

    public boolean isFinished(){
        // True only when every alternated stack has all its cards face up; the foundations are not
        // checked.
        boolean finished = false;
        for(AlternatedStack s : alternatedStack){
            if(s.isFinished()){
                finished = true;
            }else{
                finished = false;
                break;
            }
        }

        return finished;
    }
}
