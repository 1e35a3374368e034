/*
 * Abstract Screen that keeps a second list of its children beside the Screen's own, so it can
 * search, refresh, dispose and notify them. Items enter that list through addItemWithAttributes
 * and insertItem. insertItem, removeItemAt and clearItems change both lists, which must hold the
 * same items at the same positions. changed forwards a change code to each child that is a
 * ChangeListener, and updateImage passes images to an ImageListener taken from the style.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public abstract class ContainerScreen extends Screen implements ItemHolder, 
    ChangeListener
{
   private Vector items = new Vector();
   private String label;
   private ImageListener imageListener = null;
   
   public ContainerScreen(String name, String label)
   {
   	  super(name);
      this.label = label;
   }
   
   public ContainerScreen(String name, String label, Attributes2 style)
   {
	  super(name, style);
	  // Only a style listener that is an ImageListener is kept; otherwise updateImage does
	  // nothing.
	  if(style.listener instanceof ImageListener)
	  {
		this.imageListener = (ImageListener)style.listener;
	  }
      this.label = label;
   }

   public String getLabel()
   {
      return label;
   }
   
   public Enumeration enumerateItems()
   {
      return items.elements();
   }
   
   /**
    * Returns the first child in list order that is Selectable and selected, or null when there is
    * none, as with an empty list.
    */
   public Item findFirstSelected()
   {
      Enumeration e = items.elements();
      
      while(e.hasMoreElements())
      {
         Item item = (Item)e.nextElement();
         
         if(item instanceof Selectable && ((Selectable)item).isSelected())
         {
            return item;
         }
      }
      return null;
   }
   
   public Item findFirstFocused()
   {
      Enumeration e = items.elements();
      
      while(e.hasMoreElements())
      {
         Item item = (Item)e.nextElement();
         
         if(item instanceof Focusable && ((Focusable)item).isFocused())
         {
            return item;
         }
      }
      return null;
   }
   
   /**
    * A Selectable that reports itself non-interactive has its flags cleared to 0 before the Screen
    * adds it.
    */
   public int addItem(Item item) throws java.lang.IllegalStateException
   {
      if(item instanceof Selectable)
      {
         if(!((Selectable)item).isInteractive())
         {
            item.flags = 0;
         }
      }
      
      return super.addItem(item);
   }
   
   public int addItemWithAttributes(Item item, Attributes2 attributes)
   {
      int index = super.addItemWithAttributes(item, attributes);
      items.addElement(item);
      return index;
   }
   
   /**
    * The local list takes the item only for an index from 0 to its size, while the Screen always
    * receives it. For example, size 3 accepts index 3 as an append but not index 4.
    */
   public void insertItem(int index, Item item)
   {
      if(items.size() >= index)
         items.insertElementAt(item, index);
      super.insertItem(index, item);
   }
   
   /**
    * The local element is removed only for an index below the list size; the Screen removal runs
    * regardless.
    */
   public void removeItemAt(int index)
   {
      if(items.size() > index)
         items.removeElementAt(index);
      super.removeItemAt(index);
   }
   
   /**
    * Uses the item's position in the local list and removes that index from both lists; an item
    * not in the local list returns false.
    */
   public synchronized boolean removeItem(Item item)
   {
      if(items.contains(item))
      {
         int index = items.indexOf(item);

         if(index >= 0)
         {
            removeItemAt(index);
            return true;
         }
      }
      return false;
   }
   
   public void clearItems()
   {
      items.removeAllElements();
      super.clearItems();
   }
   
   public void updateItems()
   {
      Enumeration e = items.elements();
      
      while(e.hasMoreElements())
      {
         Object obj = e.nextElement();
         
         if(obj instanceof Selectable)
         {
		     ((Selectable)obj).refresh();
		 }
      }
   }
   /**
    * Calls update on every Updatable child, then empties both lists and drops the image listener.
    */
   public void disposeItems()
   {
      Enumeration e = items.elements();
      
      while(e.hasMoreElements())
      {
         Object obj = e.nextElement();
		 
         if(obj instanceof Updatable)
         {
		     ((Updatable)obj).update();
		 }

      }
      clearItems();
	  imageListener = null;
   }
   
   public void changed(int change)
   {
      Enumeration e = enumerateItems();         
   
      while ( e.hasMoreElements() )
      {
         Object child = e.nextElement();
         if ( child instanceof ChangeListener )
            ((ChangeListener)child).changed(change);
      }
   
   }
   
   public void onShow()
   {
   }
   
   public void onHide()
   {
   }
   
   public void updateImage(Image image)
   {
   	 if(imageListener != null)
	 {
	 	imageListener.updateImage(image);
	 }
   }
}
