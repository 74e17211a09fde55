package org.garlavio.core.tape;

/**
 * Represents the contents of a data structure
 * that can hold a single character
 */
public class Cell {
    
    /** The character stored in this cell */
    protected char symbol;

    public char getSymbol() {
        return symbol;
    }

    
    /** Whether this cell has been read */
    protected boolean visited;

    /**
     * Creates a new Cell object with the specified character
     * @param symbol The character to store
     */
    public Cell (char symbol) {
        this.symbol = symbol;

        visited = false;
    }

    /**
     * Indicates whether this cell has been read
     * @return Whether the character in this cell has been read
     */
    public boolean isVisited() {
        return visited;
    }

    /**
     * Sets the flag for this cell to indicate it has been read.
     */
    public void markVisited() {
        visited = true;
    }


}
