package app.state;

import java.util.ArrayList;

/**
 * Keeps no state.
 */
public class ListHolder
{
	public ListHolder()
	{
		// the list is allocated but not kept
		new ArrayList<>();
	}

}
