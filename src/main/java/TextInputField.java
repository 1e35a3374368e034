/*
 * Input field that paints its own blinking cursor. Numeric-only fields are edited in place digit
 * by digit, and other fields in a full-screen TextBox opened by key presses. With PASSWORD
 * constraints the real value lives in password, and the field shows one '*' per character.
 * commandAction copies the TextBox result back through setText and returns the display to the
 * screen remembered by showTextBox, so showTextBox must run first.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class TextInputField extends Field implements CommandListener
{
   public static Command backCommand = new Command(Localizer.getString(28), 
      Command.ITEM, 2);
    
   private int maxSize;  
   private int constraints;  
   /**
    * -1 marks the color as unset until applyStyle picks one.
    */
   private int textColor = -1;
   private char maskChar = '|';
   public char cursorChar = '|';
   
   public boolean cursorVisible;
   private long lastBlinkTime;
   
   /**
    * Content size measured by the superclass before minimums are applied; paintContent places the
    * cursor from it.
    */
   private int baseWidth, baseHeight;
   
   public String label;
   private String password;

   private boolean masked, numericOnly;

   private TextBox textBox;
   
   public boolean blinkEnabled = true;

   private boolean readOnly;

   public TextInputField(String text, String label, int size, int constraints, Attributes2 style)
   {
      super(text, label, 3, style);
      this.constraints = constraints;
      this.maxSize = size;

      // The TextBox title comes from the text argument, or "Input" when that is null.
      if(text != null)
         this.label = text;
      else
         this.label = "Input";
      if ( (constraints & TextField.PASSWORD) == TextField.PASSWORD )
      {
         this.masked = true;
         setText(label);
      }
      // numeric modes other than decimal are edited in place
      if ( (constraints & TextField.NUMERIC) ==TextField.NUMERIC &&
             (constraints & TextField.DECIMAL) !=TextField.DECIMAL )
      {
         this.numericOnly = true;
      }
      setConstraints(constraints);
   }

   /**
    * Created lazily by showTextBox and then reused. It opens with the real value, shows Cancel
    * only when the field is editable, and reports both commands to commandAction.
    */
   private void createTextBox()
   {
      String str = masked ? password : text;
      textBox = new TextBox(label, str, maxSize, constraints);
      textBox.addCommand(App.okCommand);
      if(!readOnly)
      {
        textBox.addCommand(App.cancelCommand);
      }
      textBox.setCommandListener(this);
   }
   
   /**
    * Masked fields return password, which may be null; other fields return text, or "" when it is
    * null.
    */
   public String getText()
   {
      if ( masked )
         return password;
      else
		  if(text == null)
			 return "";
		  else
             return text;
   }

   /**
    * The TextBox gets the real value. When masked, password stores it and the display gets one '*'
    * per character, so "abc" shows as "***"; a null text stays null.
    */
   public void setText(String text)
   {
      if ( textBox != null )
         textBox.setString(text);
      if(masked)
      {
         password = text;
         if(text!=null)
         {  
            int len = text.length();
            StringBuffer sb = new StringBuffer(len);
            for ( int i=0; i<len; i++ )
               sb.append('*');
            text = sb.toString();
         }
      }
      setDisplayText(text);
   }
   
   public int getLength()
   {
	   if(text == null)
	     return 0;
	   else
		 return text.length();
   }
   
   public void onLengthChanged(int len)
   {
   }
   
   /**
    * readOnly follows the UNEDITABLE flag, and an existing TextBox receives the new constraints
    * too.
    */
   public void setConstraints(int c)
   {
      constraints = c;
      readOnly = (constraints & TextField.UNEDITABLE) == TextField.UNEDITABLE;
      if ( textBox != null )
      {
         textBox.setConstraints(c);
      }
   }
   
   /**
    * The cursor is drawn only when the field is focused, editable and in the visible blink phase.
    */
   public void paintContent(int x, int y, int clipLeft, int clipRight, Graphics g)
   {
   	if(!isFocus || readOnly) 
	{
      super.paintContent(x, y, clipLeft, clipRight, g);
	}
	else
	{
      super.paintContent(x, y, clipLeft, clipRight, g);
   
      if(cursorVisible && isFocus)
      {
         int cursorX;
		 
		 if(text == null)
		 {
		   g.setFont(font);
		 }
	   	 g.setColor(textColor);

         // Lowers the cursor to line up with the bottom of the content; for example, baseHeight 20
         // with a 14-pixel font adds 6.
         if ( baseHeight > 0 )
         {
         	y += ( baseHeight - font.getHeight() );
         }
		
         if(alignCenter)
         {
            // For example, clipLeft=10, clipRight=110 and baseWidth=40 give cursorX = 10 + 50 +
            // 20 + 2 = 82.
            cursorX = clipLeft + (clipRight - clipLeft)/2 + (baseWidth)/2 + 2;
            g.drawChar(cursorChar, cursorX, y, Graphics.TOP | Graphics.LEFT);
         }
         else if(alignRight)
         {
            g.drawChar(cursorChar, clipRight, y, Graphics.TOP | Graphics.RIGHT);
         }
         else
         {
		 	// A left-aligned cursor sits 2 pixels past the content width; for example, x=5 and
		 	// baseWidth=40 put it at 47.
		 	cursorX = x + (baseWidth + 2);
            g.drawChar(cursorChar, cursorX, y, Graphics.TOP | Graphics.LEFT);
         }
      }
	 }
	
   }
   
   /**
    * baseWidth and baseHeight keep the measured size before extraWidth is raised to minExtraWidth
    * and minHeight to a floor.
    */
   public void layoutContent(int w, int h)
   {
      super.layoutContent(w,h);
      
      if(font == null)
      {
        font = Font.getDefaultFont();
      }
      baseWidth = extraWidth;
      baseHeight = minHeight;
      if(extraWidth < minExtraWidth)
      {
        extraWidth = minExtraWidth;
      }
      // heightFloor, set from style entry 28, is the least height. baseHeight is raised only when
      // the font height is used instead.
      if(minHeight < heightFloor)
      {
        minHeight = heightFloor;
      }
      else if(minHeight < font.getHeight())
      {
        minHeight = font.getHeight();
        baseHeight = minHeight;
      }
   }
   
   public String getTypeName()
   {
     return "textfield";
   }
   
   public void applyStyle(Attributes2 style)
   {
	  super.applyStyle(style);
      Integer intObj = style.getAttribute(28);
      if(intObj != null)
      {
         heightFloor = intObj;
      }
      // Without style entry 30, the color falls back to iconSpace only while it is still unset
      // (-1), so an earlier color survives.
      intObj = style.getAttribute(30);
      if(intObj != null)
		  textColor = intObj;
      else if(textColor == -1)
         textColor = this.iconSpace;
	  // custom cursor character
	  String cursorStr = style.getAttribute(31);
	  if(cursorStr != null)
	  {
	    // Only the first character is used. cursorChar and maskChar change together, so a
	    // character equal to the current one changes nothing.
	    char newCursorChar = cursorStr.charAt(0);
	    if(newCursorChar != maskChar)
	    {
		  cursorChar = newCursorChar;
		  maskChar = newCursorChar;
		}
	  }
   }
   
   /**
    * Returns true only when the cursor flipped, at most once per 500 ms. For example, a last blink
    * at 1000 and a time of 1400 gives false, while 1600 flips it. Unfocused, read-only or
    * non-blinking fields return false and leave the cursor as it is.
    */
   public boolean tickCursor()
   {
      long curTime;
      boolean visible = false;
      
      if(!isFocus)
         return false;
      
      curTime = System.currentTimeMillis();
      if(blinkEnabled && !readOnly)
      {
         if(curTime - lastBlinkTime > 500)
         {
            lastBlinkTime = curTime;
            cursorVisible = !cursorVisible;
            visible = true;
         }
      }

      return visible;
   }
   
   public boolean handleKey(int keyCode, int gameKey)
   {
      // navigation keys pass through unless they come from the matching digit keys
      if((gameKey == Canvas.UP    && keyCode != Canvas.KEY_NUM2) ||
         (gameKey == Canvas.DOWN  && keyCode != Canvas.KEY_NUM8) ||
         (gameKey == Canvas.LEFT  && keyCode != Canvas.KEY_NUM4) ||
         (gameKey == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6) )
      {
         return false;
      }

      // A FIRE that does not come from the 5 key runs the field's command through its listener
      // when both are set.
      if(gameKey == Canvas.FIRE && 
         keyCode != Canvas.KEY_NUM5 && 
         command != null && listener != null)
      {
         listener.handleCommand(command, this);
         return true;
      }
         
      String str = masked ? password : text;
         
      if ( numericOnly )
      {
         int len = text==null ? 0 : text.length();
         // Appends the pressed digit while the length is below maxSize; KEY_NUM7 minus KEY_NUM0 is
         // 7, so "12" becomes "127".
         if ( len < maxSize && keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9 )
         {
            String temp = str;
            if ( temp == null )
               temp = "";
            setText(temp + (keyCode - Canvas.KEY_NUM0));
            if ( getScreen() instanceof Screen )
               showOnScreen();
            return true;
         }
         // key code -8 deletes the last digit
         else if ( len > 0 && (keyCode == -8 || gameKey == Canvas.LEFT) )
         {
            setText( str.substring(0,len-1) );
            if ( getScreen() instanceof Screen )
               showOnScreen();
            return true;
         }
         return false;
      }
      else if((keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) ||
         keyCode == -8 || gameKey == Canvas.FIRE)
      {
         showTextBox();
         return true;
      }
      
      return false;
   }
   
   private void showTextBox()
   {
      if(textBox == null)
      {
         createTextBox();
      }
      
      // remember the screen to return to
      if ( App.defaultScreen != null )
         screen = App.defaultScreen;
      else if ( screen == null )
         screen = getScreen();
	 
      App.display.setCurrent(textBox);
   }
   
   /**
    * Cancel resets the TextBox to the stored value, so the next opening shows it. Any other
    * command stores the TextBox text unless the field is read-only, calls onLengthChanged and
    * redraws. Both paths return the display to the remembered screen.
    */
   public void commandAction(Command cmd, Displayable disp)
   {
      if(cmd == App.cancelCommand)
         textBox.setString(masked ? password : text);
      else
      {
         if ( !readOnly )
         {
            setText(textBox.getString());
            onLengthChanged( getLength() );
            
            if(screen instanceof Screen)
               showOnScreen();
         }
      }
      App.display.setCurrent(screen);
   }
}
