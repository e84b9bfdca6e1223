package com.renleTro.daviiiiid.variationofsolitaire;

/**
 * A linked LIFO of cards. size is tracked beside the chain and must change with every push and
 * pop.
 */
public class Stack {
    protected Node top;
    protected int size;

    /**
     * Instantiates a new Stack object
     */
    public Stack() {
        top = null;
        size = 0;
    }

    /**
     * Gets size of the stack
     *
     * @return The size of the stack
     */
    public int getSize() {
        return size;
    }


    /**
     * Pushes a card into the top of the stack
     *
     * @param value the value to be pushed on the stack
     * @return true if successful
     */
    public boolean push(Card value) {
        // The new node links to the old top, so push never fails and always returns true.
        top = new Node(value, top);
        size++;
        return true;
    }

    /**
     * Returns whether the stack is empty
     *
     * @return true if empty
     */
    public boolean isEmpty() {
        boolean empty = false;
        // Emptiness is decided by top, not by size. Finding top null also resets size to 0.
        if (top == null) {
            size = 0;
            empty = true;
        }
        return empty;
    }

    /**
     * Peeks at the card on top of the stack
     *
     * @return The card on top of the stack
     * @throws NullPointerException when the stack is empty
     */
    public Card peek() {
        if (isEmpty()) {
            throw new NullPointerException("Stack is empty!");
        } else {
            return top.value;
        }
    }

    /**
     * @return the top Object as value of pop
     * @throws NullPointerException when empty
     */
    public Card pop() {
        Card value;
        if (isEmpty()) {
            throw new NullPointerException("Stack is empty!");
        } else {
            value = top.value;
            top = top.next;
            size--;
            return value;
        }
    }

    /**
     * Prints the cards in the stack from top to bottom
     */
    public void printCards() {
        Node n = top;
        // An empty stack prints a single " # " before the newline.
        if (n == null) {
            System.out.print(" # ");
        }

        while (n != null) {
            n.value.printCard();
            n = n.next;
        }
        System.out.println("");
    }

    protected class Node {
        protected Card value;
        protected Node next;

        public Node(Card value, Node next) {
            this.value = value;
            this.next = next;
        }
    }
}
