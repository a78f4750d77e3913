package app.state;

import java.util.ArrayList;

/**
 * The promoted apps saved for the promo alarm's notifications.
 */
public class ListHolder
{
	public ArrayList<AdItem> items;

	public ListHolder()
	{
		items = new ArrayList<>();
	}

}
