package nl.zendatix.isle.event;

/**
 * One validation message in an ErrorPanel: its text, its kind and the place the parser gave for
 * it (line and column 1-based, -1 when unknown).
 */
public class ListedError
{
	public static final int WARNING = 0;
	public static final int ERROR = 1;
	public static final int FATAL_ERROR = 2;

	private String message;
	private int kind;
	private int line;
	private int column;

	public ListedError(String message, int kind, int line, int column)
	{
		this.message = message;
		this.kind = kind;
		this.line = line;
		this.column = column;
	}

	public int getKind()
	{
		return kind;
	}

	public int getLine()
	{
		return line;
	}

	public int getColumn()
	{
		return column;
	}

	public String toString()
	{
		return message;
	}
}
