/*
 * Tree of named folders for OPML: each node holds Feed entries in nodes and child folders in
 * children. Parent links are set when items are added through addNode or addChild. Adds reject a
 * name that, once trimmed, equals one already present. writeXml walks the tree depth-first,
 * folders before feeds, and toOpml wraps the result in an OPML 1.1 document returned as a string.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

public class OutlineNode implements TreeNode
{
	private String text;
	private boolean expanded;
	private Vector nodes;
	private Vector children;
	private OutlineNode parent;
	public static int nodeCount;
	
	public OutlineNode(String text, boolean expanded)
	{
		this.text = text;
		this.expanded = expanded;
		nodes = new Vector();
		children = new Vector();
		nodeCount = 0;
	}
	
	public boolean isExpanded()
	{
		return expanded;
	}
	
	public String getText()
	{
		return text;
	}
	
	public void setText(String value)
	{
		text = value;
	}
	
	public Vector getNodes()
	{
		return nodes;
	}
	
	public Vector getChildren()
	{
		return children;
	}
	
	public OutlineNode getParent()
	{
		return parent;
	}
	
	public void setParent(OutlineNode parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Returns true and sets the feed's parent only when no stored feed has the same trimmed title.
	 * For example, with "News " stored, adding "News" returns false and leaves the feed unlinked.
	 * An empty list accepts any feed.
	 */
	public boolean addNode(Feed nodeInfo)
	{
		boolean addNode = false;
		if(nodes.size() != 0)
		{
			for(int i = 0; i < nodes.size(); i++)
			{
				if(((Feed)nodes.elementAt(i)).getTitle().trim().equals(nodeInfo.getTitle().trim()))
				{
					addNode = false;
					break;
				}
				else
					addNode = true;
			}
				
			if(addNode)
			{
				nodes.addElement(nodeInfo);
				nodeInfo.setParentNode(this);
			}
		}
		else
		{
			nodes.addElement(nodeInfo);
			nodeInfo.setParentNode(this);
			addNode = true;
		}
		return addNode;
	}
	
	/**
	 * Same duplicate check as addNode, but the feed's parent node is never set.
	 */
	public boolean addNodeUnlinked(Feed nodeInfo)
	{
		boolean addNode = false;
		if(nodes.size() != 0)
		{
			for(int i = 0; i < nodes.size(); i++)
			{
				if(((Feed)nodes.elementAt(i)).getTitle().trim().equals(nodeInfo.getTitle().trim()))
				{
					addNode = false;
					break;
				}
				else
					addNode = true;
			}
				
			if(addNode)
			{
				nodes.addElement(nodeInfo);
			}
		}
		else
		{
			nodes.addElement(nodeInfo);
			addNode = true;
		}
		return addNode;
	}
	
	/**
	 * Duplicate check by trimmed text, as in addNode; an accepted child gets this node as its
	 * parent.
	 */
	public boolean addChild(OutlineNode outlineNode)
	{
		boolean addNode = false;
		if(children.size() != 0)
		{
			for(int i = 0; i < children.size(); i++)
			{
				if(((OutlineNode)children.elementAt(i)).getText().trim().equals(outlineNode.getText().trim()))
				{
					addNode = false;
					break;
				}
				else
					addNode = true;
			}
				
			if(addNode)
			{
				children.addElement(outlineNode);
				outlineNode.setParent(this);
			}
		}
		else
		{
			children.addElement(outlineNode);
			outlineNode.setParent(this);
			addNode = true;
		}
		return addNode;
	}
	
	/**
	 * Feeds with duplicate titles are skipped silently, because the results of addNode are
	 * ignored.
	 */
	public void addNodes(Vector nodes)
	{
		for(int i = 0; i < nodes.size(); i++)
		{
			this.addNode((Feed)nodes.elementAt(i));
		}
	}
	
	/**
	 * Each child folder becomes an outline element that carries its text and nests its own
	 * contents, then each feed writes itself. The writer returned by each step is the one used for
	 * the next.
	 */
	public XmlWriter writeXml(XmlWriter xml)
		throws IOException
	{
		for(int i = 0; i < children.size(); i++)
		{
			OutlineNode on = (OutlineNode)children.elementAt(i);
			xml.startElement("outline");
			xml.attribute("text",on.getText());
			xml = on.writeXml(xml);
			xml.endElement();
		}
		
		for(int i = 0; i < nodes.size(); i++)
		{
			Feed info = (Feed)nodes.elementAt(i);
			xml = info.writeXml(xml);
		}
		
		return xml;
	}
	
	/**
	 * The root becomes the single outline inside body, preceded by an empty head element.
	 */
	public String toOpml()
		throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XmlStreamWriter xml = new XmlStreamWriter(new OutputStreamWriter(bos, "UTF-8"));

		xml.startElement("opml");
		xml.attribute("version", "1.1");
		xml.startElement("head");
		xml.endElement();
		xml.startElement("body");
		
		xml.startElement("outline");
		xml.attribute("text",text);
		
		xml = (XmlStreamWriter)writeXml(xml);
		
		xml.endElement();
		
		xml.endElement(); // body
		xml.endElement(); // opml
		
		// Decoded as UTF-8, the encoding the OutputStreamWriter used.
		String opmlString = new String(bos.toByteArray(), "UTF-8");
		
		xml.close();
		bos.close();
		
		return opmlString;
	}
	
	
	/**
	 * Searches the child folders depth-first, then this node's feeds, and returns the first
	 * selected Feed or null.
	 */
	public Feed findSelected()
	{
		for(int i = 0; i < children.size(); i++)
		{
			Feed temp = ((OutlineNode)children.elementAt(i)).findSelected();
			if(temp != null)
				return temp;
		}
		
		for(int i = 0; i < nodes.size(); i++)
		{
			Feed temp = ((Feed)nodes.elementAt(i)); 
			if(temp.isSelected())
			{
				return temp;
			}
		}
		
		return null;
	}
	
	/**
	 * Dispatches on type, and anything neither an OutlineNode nor a Feed returns false; removal
	 * matches by equals.
	 */
	public boolean removeItem(Object obj)
	{
		boolean removed = false;
		if(obj instanceof OutlineNode)
		{
			if(children.removeElement(obj))
				removed = true;
			else
				removed = false;
		}
		else
		{
			if(obj instanceof Feed)
			{
				if(nodes.removeElement(obj))
					removed = true;
				else
					removed = false;
			}
		}

		return removed;
	}
	
	/**
	 * Compares newName with every sibling, this node included, exactly and without trimming. It
	 * renames only when none match, so reusing the current name returns false. It needs a parent,
	 * which addChild sets.
	 */
	public boolean renameIfUnique(String newName)
	{
		boolean uniqueName = false;
		
		Vector siblings = parent.getChildren();
		for(int i = 0; i < siblings.size(); i++)
		{
			if(((OutlineNode)siblings.elementAt(i)).getText().equals(newName))
			{
				uniqueName = false;
				break;
			}
			else if(!((OutlineNode)siblings.elementAt(i)).getText().equals(newName))
			{
				uniqueName = true;
			}
		}
		
		if(uniqueName)
		{
			setText(newName);
		}
		
		return uniqueName;
	}
	
	/**
	 * A node without a parent is shown with parent "MainMenu", and each feed line is followed by
	 * its attachments' URL and MIME type. Any exception is printed, and the text built so far is
	 * returned.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		try
		{
			if(getParent() == null)
			   buf = new StringBuffer(text + " with parent: " + "MainMenu" + "\n");
			else
			   buf = new StringBuffer(text + " with parent: " + getParent().getText() + "\n");
			for(int i = 0; i < children.size(); i++)
			{
				buf.append(((OutlineNode)children.elementAt(i)).toString());
			}
			
			for(int i = 0; i < nodes.size(); i++)
			{
				Feed node = (Feed)nodes.elementAt(i);
				buf.append(node.getTitle() + " with parent: " + node.getParent().getText() + "\n");
				Vector attachments = node.getAttachments();
				for(int j = 0; j < attachments.size(); j++)
				{
					buf.append(((Attachment)attachments.elementAt(j)).getUrl());
					buf.append("\n");
					buf.append(((Attachment)attachments.elementAt(j)).getMimeType());
					buf.append("\n");
					buf.append("\n");
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return buf.toString();
	}
}
