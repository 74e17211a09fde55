package org.garlavio.engine.analysis;

/**
 * <code>ReferenceValue</code> is an operator or keyword token; it keeps the
 * kind (target) it was read as, the spacing marker set for it, and the
 * explanation given for it as its message.<p>
 */
public class ReferenceValue extends Analysis
{
	protected String target = "";
	protected String marker = "";

	public ReferenceValue(String text)
	{
		super(text);
	}

	public String getTarget()
	{
		return target;
	}

	public String getKind() { return getTarget(); }

	public void setTarget(String target)
	{
		this.target = target;
	}

	public void setMarker(String marker)
	{
		this.marker = marker;
	}

	public void setAnnotation(String message) { setText(message); }
	public void setReplacement(String message) { setText(message); }
	public void setHint(String message) { setText(message); }
	public void setLabel(String message) { setText(message); }
	public void setValue(String message) { setText(message); }
}
