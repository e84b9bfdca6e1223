/*
 * Tests the model classes directly, with no Android: Seed conversion both ways, Deck order as
 * fixed by its seed, a Game dealt from Cards.deck, and the push and pop rules of the three kinds
 * of stack. Each test builds its own objects, so no state passes from one test to the next. The
 * printing test swaps System.out for a buffer and puts it back in a finally block.
 */
package com.renleTro.daviiiiid.variationofsolitaire;

import static com.renleTro.daviiiiid.variationofsolitaire.Cards.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The model on its own, and the rules that the moves rest on. */
public class GameTest {
    /**
     * Joins the shuffled card ids, each followed by a space, so that two orders compare as
     * strings. The trailing space also lets startsWith("spade1 ") match spade1 alone and not
     * spade10 to spade13.
     */
    private static String order(long seed) {
        Deck deck = new Deck(seed);
        deck.shuffleDeck();
        StringBuilder order = new StringBuilder();
        for (Card card : deck.getDeck()) order.append(card.getsrcId()).append(' ');
        return order.toString();
    }

    @Test
    public void seedTextTurnsIntoALongAndBack() {
        assertEquals("Solitaire31", Seed.convertString(Seed.convertLong("Solitaire31")));
        assertEquals(-1234567890123L, Seed.convertLong(Seed.convertString(-1234567890123L)));
    }

    @Test
    public void eachSeedGivesOneOrder() {
        assertEquals(order(42), order(42));
        assertNotEquals(order(42), order(43));
    }

    @Test
    public void shuffleLeavesTheFirstCardFirstNoMoreOftenThanChance() {
        int stayed = 0;
        // The limit of 40 is about twice the chance count of 19, so only a shuffle that often
        // leaves the first card in place fails.
        for (long seed = 0; seed < 1000; seed++) {
            if (order(seed).startsWith("spade1 ")) stayed++;
        }
        // a fair shuffle leaves it there about 1000 / 52 = 19 times
        assertTrue(stayed + " of 1000", stayed < 40);
    }

    @Test
    public void gameDealsMovesCardsAndRunsAndPrints() {
        // By the deal order in Cards.deck, positions 0, 2, 5 and 9 are the tops of stacks 0 to 3,
        // so those tops are 1H, 9S, 10H and 11C.
        Game game = new Game(Cards.deck("0:1H 2:9S 5:10H 9:11C"));
        for (int i = 0; i < 7; i++) {
            assertEquals(i + 1, game.getAlternatedStack(i).getSize());
            // peek(2) is the card under the top, which starts face down; the i > 0 guard skips
            // stack 0, which holds one card.
            assertFalse(i > 0 && game.getAlternatedStack(i).peek(2).isVisible());
        }
        assertEquals(24, game.getSpecialArray().score());
        assertFalse(game.isFinished());

        assertTrue(game.selectDestination(game.getAlternatedStack(0).pop(), 7));
        assertEquals(1, game.getTopValue(true, true));
        // 9S, black, goes on 10H, red and one higher. 9D is then refused because it is not one
        // lower than the 9S now on top.
        assertTrue(game.selectDestination(game.getAlternatedStack(1).pop(), 2));
        assertFalse(game.selectDestination(card("9D"), 2));
        // pop(2) takes the run 10H and 9S onto 11C, so stack 3 goes from 4 cards to 6.
        assertTrue(game.selectDestination(game.getAlternatedStack(2).pop(2), 3));
        assertEquals(6, game.getAlternatedStack(3).getSize());
        assertTrue(game.getAlternatedStack(2).peek().isVisible());

        Cards.turnFaceUp(game);
        assertTrue(game.isFinished());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            game.printGame();
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\n");
        assertEquals(" # ", lines[0]);
        assertTrue(lines[3], lines[3].startsWith("9S 10H 11C "));
        assertTrue(lines[7], lines[7].startsWith("1H   # "));
        assertEquals(24, lines[8].split(" ").length);
    }

    @Test
    public void alternatedStackTakesAKingWhenEmptyThenOneLowerOfTheOtherColour() {
        AlternatedStack stack = new AlternatedStack(12, new Card[0]);
        assertFalse(stack.push(card("12H")));
        assertTrue(stack.push(card("13S")));
        assertFalse(stack.push(card("12C")));
        assertFalse(stack.push(card("11H")));
        assertTrue(stack.push(card("12D")));
        assertEquals(2, stack.getSize());
    }

    @Test
    public void aRunMovesWholeAndTheCardBeneathTurnsFaceUp() {
        AlternatedStack from = new AlternatedStack(15, new Card[] {card("2C"), card("9H"), card("8C")});
        from.peek(2).visibility(true);
        // pop(3) would take the face-down 2C as well, and it throws IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, () -> from.pop(3));
        Card[] run = from.pop(2);
        assertEquals("club8 heart9", run[0].getsrcId() + " " + run[1].getsrcId());
        assertTrue(from.peek().isVisible());

        AlternatedStack to = new AlternatedStack(13, new Card[] {card("10S")});
        // The run is ordered top first, so its bottom card 10D would meet 10S and is refused. The
        // run 8C, 9H fits, since 9H goes on 10S.
        assertFalse(to.push(new Card[] {card("8C"), card("9D"), card("10D")}));
        assertTrue(to.push(run));
        assertEquals(3, to.getSize());
        assertSame(run[0], to.peek());
        assertEquals(-1, to.peekVisible(card("7D")));
    }

    @Test
    public void orderedSuitStackTakesAnAceThenTheSameSuitOneHigher() {
        OrderedSuitStack stack = new OrderedSuitStack();
        assertFalse(stack.push(card("2H")));
        assertTrue(stack.push(card("1H")));
        assertFalse(stack.push(card("2D")));
        assertFalse(stack.push(card("3H")));
        assertTrue(stack.push(card("2H")));

        Game game = new Game(new Deck(1).getDeck());
        game.getOrderedSuitStack(1).push(card("1H"));
        // Destination 7 puts 2H on ordered stack 1, where its ace lies, and not on stack 0, which
        // is empty.
        assertTrue(game.selectDestination(card("2H"), 7));
        assertEquals(2, game.getOrderedSuitStack(1).getSize());
        assertTrue(game.getOrderedSuitStack(0).isEmpty());
    }

    @Test
    public void specialArrayPicksTheSameCardAndScoresWhatIsLeft() {
        SpecialArray row = new SpecialArray(new Card[] {card("5D"), card("5H"), card("6S")});
        Card picked = row.pickSame(card("5H"));
        assertEquals("heart5", picked.getsrcId());
        assertEquals(2, row.score());
        assertNull(row.peek(1));
        assertEquals("spade6", row.peek(2).getsrcId());
        assertThrows(NullPointerException.class, () -> row.pickSame(card("5H")));
    }
}
