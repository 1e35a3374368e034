/*
 * A selectable row that draws a command's label with optional leading and trailing images, a
 * background and borders. layout derives the row height, the label position and a possibly
 * truncated label from the font, the images and the style values. paint calls layout with the size
 * it is given and then draws. applyStyle reads the alignment, corner radius, text inset and indent
 * step, then forces a new layout. The images come from the command according to the selection
 * state, falling back to the item's own icon and image.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuItem extends Item
{

	/**
	 * Horizontal inset added after the indentation; applyStyle can override the default of 10.
	 */
	private int textInset = 10;
	private int indentStep = 0;
	private int cornerRadius = 0;
	private boolean rightAligned = false;
	private ImageCommand2 command = null;
	private String displayedLabel;
	/**
	 * The label used by the last layout; while it is null, the next layout always recomputes.
	 */
	private String lastLabel = null;
	private int labelX;
	private int labelY;
	/**
	 * Equals indentLevel * indentStep + textInset; for example, level 1, step 12 and inset 10 give
	 * 22. The background and borders start here.
	 */
	private int contentLeft;
	private int indentLevel = 0;

	public MenuItem( ImageCommand2 pCommand, int pWidth, int pHeight, int indentLevel, boolean selected, Attributes2 pAttributes )
	{
		super( "", true, selected, pAttributes );
		bind( pCommand, adjustWidth( pWidth, pAttributes ), pHeight, indentLevel );
	}

	public void applyStyle( Attributes2 pStyle )
	{
		super.applyStyle( pStyle );

		// When both low bits are set, the row is right-aligned; when only the lowest bit is set,
		// it is left-aligned; any other value keeps the current setting.
		if ( ( pStyle.alignment & 3 ) == 3 )
		{
			rightAligned = true;
		}
		else if ( ( pStyle.alignment & 1 ) == 1 )
		{
			rightAligned = false;
		}

		Integer cornerRadiusValue = pStyle.getAttribute( 254 );
		if ( cornerRadiusValue != null )
		{
			cornerRadius = cornerRadiusValue.intValue();
		}

		Integer textInsetValue = pStyle.getAttribute( 370 );
		if ( textInsetValue != null )
		{
			textInset = textInsetValue.intValue();
		}

		Integer indentStepValue = pStyle.getAttribute( 322 );
		if ( indentStepValue != null )
		{
			indentStep = indentStepValue.intValue();
		}

		// A height of -1 never passes the early-return check in layout, so this call always
		// recomputes.
		layout( getItemWidth(), -1 );
	}

	private void bind( ImageCommand2 pCommand, int pWidth, int pHeight, int indentLevel )
	{
		command = pCommand;
		this.indentLevel = indentLevel;
		layout( pWidth, -1 );
	}

	public void layout( int pWidth, int pHeight )
	{

		// Recomputation is skipped only when the label, width and height all match the last layout
		// and both sizes have been set, so repeated paints at the same size reuse the results.
		if ( lastLabel != null && command.getLabel().equals( lastLabel ) && pWidth == getItemWidth() && pHeight == getItemHeight() && getItemWidth() != -1 && getItemHeight() != -1 )
		{
			return;
		}

		lastLabel = command.getLabel();
		displayedLabel = lastLabel;
		contentLeft = ( indentLevel * indentStep ) + textInset;

		setItemWidth( pWidth );

		int contentHeight = getFont().getHeight();

		// The height is the font height plus 6, raised to the leading image height if that is
		// taller, plus 1 for each top or bottom border, then rounded up to even. For example, a
		// 16-pixel font gives 22, a top border makes it 23, and rounding makes it 24.
		setItemHeight( contentHeight + 6 );

		if ( getLeadingImage() != null && getItemHeight() < getLeadingImage().getHeight() )
		{
			setItemHeight( getLeadingImage().getHeight() );
		}

		if ( hasBottomBorder() )
		{
			setItemHeight( getItemHeight() + 1 );
		}

		if ( hasTopBorder() )
		{
			setItemHeight( getItemHeight() + 1 );
		}

		if ( getItemHeight() % 2 != 0 )
		{
			setItemHeight( getItemHeight() + 1 );
		}

		labelY = TextUtil.center( getItemHeight(), contentHeight, false );

		// Only the wider of the leading and trailing images is reserved, not the sum of both.
		int indicatorAreaWidth = 0;
		if ( getLeadingImage() != null )
		{
			indicatorAreaWidth = getLeadingImage().getWidth();
		}

		if ( getTrailingImage() != null && getTrailingImage().getWidth() > indicatorAreaWidth )
		{
			indicatorAreaWidth = getTrailingImage().getWidth();
		}

		int labelWidth = getFont().stringWidth( lastLabel );
		int availableWidth = getItemWidth() - indicatorAreaWidth;

		// The room for the label is the item width minus the image area, 6 pixels, 3 more if any
		// image exists, and 1 for each side border. For example, 240 - 20 - 6 - 3 - 1 = 210 with a
		// 20-pixel image and a left border.
		availableWidth -= 6;

		if ( indicatorAreaWidth != 0 )
		{
			availableWidth -= 3;
		}

		if ( hasLeftBorder() )
		{
			availableWidth -= 1;
		}
		if ( hasRightBorder() )
		{
			availableWidth -= 1;
		}

		if ( availableWidth < labelWidth )
		{
			// Truncation always starts from the full command label, and its width is measured
			// again so the right-aligned position uses the shortened text.
			displayedLabel = TextUtil.truncate( command.getLabel(), "...", availableWidth, getFont(), false );
			labelWidth = getFont().stringWidth( displayedLabel );
		}

		if ( rightAligned )
		{
			// When the label plus 3 plus twice the image area is wider than the row, the label
			// width reduced by the image area is centered instead of the full label width;
			// contentLeft is added in both cases.
			if ( labelWidth + 3 + ( indicatorAreaWidth * 2 ) > getItemWidth() )
			{
				labelX = TextUtil.center( getItemWidth(), labelWidth - indicatorAreaWidth, true ) + contentLeft;
			}
			else
			{
				labelX = TextUtil.center( getItemWidth(), labelWidth, true ) + contentLeft;
			}
		}
		else
		{
			// A left-aligned label starts 6 pixels past contentLeft, 1 more with a left border,
			// and after the leading image when the icon's horizontal alignment is 4.
			labelX = contentLeft + 6;

			if ( hasLeftBorder() )
			{
				labelX++;
			}

			if ( getLeadingImage() != null && getIconHAlign() == 4 )
			{
				labelX = labelX + getLeadingImage().getWidth();
			}
		}

	}

	/**
	 * When not selected, this uses the command's pressed image; when selected, it uses the
	 * disabled image. Either falls back to the item's getImage.
	 */
	public Image getTrailingImage()
	{
		Image image = null;

		if ( !isSelected() )
		{
			image = command.getPressedImage( getOrientation() );
			if ( image == null )
			{
				image = getImage();
			}
		}
		else
		{
			image = command.getDisabledImage( getOrientation() );
			if ( image == null )
			{
				image = getImage();
			}
		}
		return image;
	}

	/**
	 * When not selected, this uses the command's normal image; when selected, it uses the selected
	 * image. Either falls back to the item's getIcon.
	 */
	public Image getLeadingImage()
	{
		Image image = null;

		if ( !isSelected() )
		{
			image = command.getNormalImage( getOrientation() );
			if ( image == null )
			{
				image = getIcon();
			}
		}
		else
		{
			image = command.getSelectedImage( getOrientation() );
			if ( image == null )
			{
				image = getIcon();
			}
		}

		return image;
	}

	public int getLabelX()
	{
		return labelX;
	}

	public int getLabelY()
	{
		return labelY;
	}

	public int getContentLeft()
	{
		return contentLeft;
	}

	public int getIndentLevel()
	{
		return indentLevel;
	}

	public void release()
	{
		super.release();
		// After release the command is gone; layout, paint and the image getters all read it, so
		// they must not run afterwards.
		command = null;
	}

	public void paint( Graphics pGraphics, int pWidth, int pHeight )
	{
		// Layout runs with the paint size first so the positions match what is drawn.
		layout( pWidth, pHeight );

		if ( getBackgroundColor() != -1 )
		{
			if ( cornerRadius == 0 )
			{
				pGraphics.setColor( getBackgroundColor() );
				// The background leaves the indent area left of contentLeft unpainted; its corners
				// are square at radius 0 and rounded otherwise.
				pGraphics.fillRect( contentLeft, 0, pWidth - contentLeft, pHeight );
			}
			else
			{
				pGraphics.setColor( getBackgroundColor() );
				pGraphics.fillRoundRect( contentLeft, 0, pWidth - contentLeft - 1, pHeight - 1, cornerRadius, cornerRadius );
			}
		}

		pGraphics.setFont( getFont() );
		pGraphics.setColor( getForegroundColor() );
		pGraphics.drawString( displayedLabel, labelX, labelY, Graphics.BOTTOM | Graphics.LEFT );

		if ( getLeadingImage() != null )
		{
			int x = getIconX() ;
			int y = getIconY() ;

			// With alignment 16, half the free width is added to the icon's x; with 8, x is
			// mirrored from the right edge. For example, width 240, x 5 and a 20-pixel icon give
			// 215. With 4, x is unchanged. The vertical codes 16, 2 and 1 work the same way with
			// the height.
			if ( getIconHAlign() != 4 )
			{
				if ( getIconHAlign() == 16 )
				{
					x += ( getItemWidth() / 2 ) - ( getLeadingImage().getWidth() / 2 );
				}
				else if ( getIconHAlign() == 8 )
				{
					x = ( getItemWidth() - x ) - getLeadingImage().getWidth();
				}
			}

			if ( getIconVAlign() != 1 )
			{
				if ( getIconVAlign() == 16 )
				{
					y += ( getItemHeight() / 2 ) - ( getLeadingImage().getHeight() / 2 );
				}
				else if ( getIconVAlign() == 2 )
				{
					y = ( getItemHeight() - y ) - getLeadingImage().getHeight();
				}
			}

			pGraphics.drawImage( getLeadingImage(), x, y, Graphics.LEFT | Graphics.TOP);
		}

		if ( getTrailingImage() != null )
		{
			int x = getImageX() ;
			int y = getImageY() ;

			if ( getImageHAlign() != 4 )
			{
				if ( getImageHAlign() == 16 )
				{
					x += ( getItemWidth() / 2 ) - ( getTrailingImage().getWidth() / 2 );
				}
				else if ( getImageHAlign() == 8 )
				{
					x = ( getItemWidth() - x ) - getTrailingImage().getWidth();
				}
			}

			if ( getImageVAlign() != 1 )
			{
				if ( getImageVAlign() == 16 )
				{
					y += ( getItemHeight() / 2 ) - ( getTrailingImage().getHeight() / 2 );
				}
				else if ( getImageVAlign() == 2 )
				{
					y = ( getItemHeight() - y ) - getTrailingImage().getHeight();
				}
			}

			pGraphics.drawImage( getTrailingImage(), x, y, Graphics.LEFT | Graphics.TOP);
		}

		// Square rows draw each set border on its own edge in that edge's color. Rounded rows draw
		// two nested outlines in the single border color, the inner one inset by 1 pixel with its
		// radius reduced by 2.
		if ( cornerRadius == 0 )
		{
			if ( hasTopBorder() )
			{
				pGraphics.setColor( getTopBorderColor() );
				pGraphics.drawLine( contentLeft, 0, pWidth - 1, 0 );
			}
			if ( hasBottomBorder() )
			{
				pGraphics.setColor( getBottomBorderColor() );
				pGraphics.drawLine( contentLeft, pHeight - 1, pWidth - 1, pHeight - 1 );
			}
			if ( hasLeftBorder() )
			{
				pGraphics.setColor( getLeftBorderColor() );
				pGraphics.drawLine( contentLeft, 0, contentLeft, pHeight - 1 );
			}
			if ( hasRightBorder() )
			{
				pGraphics.setColor( getRightBorderColor() );
				pGraphics.drawLine( pWidth - 1, 0, pWidth - 1, pHeight - 1 );
			}
		}
		else
		{
			if ( hasBorder() )
			{
				pGraphics.setColor( getBorderColor() );
				pGraphics.drawRoundRect( contentLeft, 0, pWidth - contentLeft - 1, pHeight - 1, cornerRadius, cornerRadius );
				pGraphics.drawRoundRect( contentLeft + 1, 1, pWidth - contentLeft - 3, pHeight - 3, cornerRadius - 2, cornerRadius - 2 );
			}
		}
	}

	public Command getCommand()
	{
		return command;
	}

	/**
	 * Returns the same object as getCommand, typed as ImageCommand2.
	 */
	public ImageCommand2 getCommandItem()
	{
		return command;
	}

	public void refresh()
	{
		super.refresh();
	}

}
