package com.game.util;

/**
 * Holds the current board, so that a load can replace it.
 */
public class BoardHolder<T>
{
	private T board;

	public BoardHolder(T board)
	{
		this.board = board;
	}

	public T get()
	{
		return board;
	}

	public void set(T board)
	{
		this.board = board;
	}
}
