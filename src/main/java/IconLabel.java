/*
 * Measures and draws one image or one line of text. layoutContent sets minHeight and extraWidth
 * from the icon or the font, and paintContent draws whichever it measured. applyStyle supplies the
 * text color and font; a font that is still null at layout becomes the default font.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Label that shows an icon, or its text when there is no icon
 */
public class IconLabel extends Item
{
   private Image icon;
   private String text;
   private int textColor;
   private Font font;
   private int iconOffset;
   
   /**
    * A value of -1 keeps the measured height; any other value replaces it in layoutContent, even
    * when smaller.
    */
   private int fixedHeight = -1;

   public IconLabel(String name, Image icon, int alignFlags, String text, Attributes2 style)
   { this(name, icon, alignFlags, text, 0, style); }

   public IconLabel(String name, Image icon, int alignFlags, String text, int yOffset, 
          Attributes2 style)
   {
      super(name, alignFlags, yOffset, style);
      this.icon = icon;
      this.text = text;
   }

   /**
    * An icon takes precedence, and text is drawn only when there is no icon. iconOffset shifts the
    * icon only.
    */
   public void paintContent(int x, int y, int clipLeft, int clipRight, Graphics g)
   {
      if(icon != null)
      {
         int iconY = y + iconOffset;
         
         if(fullWidth)
         {
            if(alignCenter)
            {
               // Centers the icon between x and clipRight. For example, x=10 and clipRight=110
               // put its center at 60.
               g.drawImage(icon, x + (clipRight - x)/2, iconY, Graphics.TOP | Graphics.HCENTER);
            }
            else if(alignRight)
            {
               // Right alignment anchors the icon's right edge at clipRight.
               g.drawImage(icon, clipRight, iconY, Graphics.TOP | Graphics.RIGHT);
            }
            else
            {
               g.drawImage(icon, x, iconY, Graphics.TOP | Graphics.LEFT);
            }
         }
         else
         {
            // Without full width the alignment flags are ignored, and the icon sits at x.
            g.drawImage(icon, x, iconY, Graphics.TOP | Graphics.LEFT);
         }
      }
      else if(text != null)
      {
         // Color and font come from applyStyle, or the font from layoutContent's default.
         g.setColor(textColor);
         g.setFont(font);
         g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
      }
   }
   
   public void layoutContent(int w, int h)
   {
      if(icon != null)
      {
         minHeight = icon.getHeight();
         extraWidth = icon.getWidth();
      }
      else if(text != null)
      {
         // The default font is stored in the field, so painting uses the same font the width was
         // measured with.
         if(font == null)
         {
            font = Font.getDefaultFont();
         }
         minHeight = font.getHeight();
         extraWidth = font.stringWidth(text);
      }
      else
      {
         // With neither icon nor text the item takes no space.
         minHeight = 0;
         extraWidth = 0;
      }
	  
	  if(fixedHeight != -1)
	  {
	  	minHeight = fixedHeight;
	  }
   }
   
   public String getTypeName()
   {
      return "img";
   }
   
   public void applyStyle(Attributes2 style)
   {
      super.applyStyle(style);
      
      textColor = style.getColor();
      font = style.font;
   }
}
