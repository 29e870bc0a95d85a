/*
 * Value object for a grid cell given by row and column, with equals and hashCode over both fields,
 * so equal cells match as map keys or set entries.
 */
package com.caltetix.armyfight;

import java.io.Serializable;

/**
 * 单元格对象
 */

public class CCUnit  implements Serializable{
	 
	private static final long serialVersionUID = 1L;
	
	public CCUnit(int row,int col) {  
		this.rowId = row;  
		this.colId = col;  
	}  
	 
	private int rowId;   
	private int colId;   

	public int getColNo()
	{
		return colId;
	}
	public int getRowNo()
	{
		return rowId;
	}
	
    @Override  
    public int hashCode() {  
        final int prime = 31;  
        int result = 1;  
        // For row 1, column 2: 31 + 2 = 33, then 33 * 31 + 1 = 1024.
        result = prime * result + colId;   
        result = prime * result + rowId;     
        return result;  
    }  
  
    @Override  
    public boolean equals(Object obj) { 
        if (obj == null)  
            return false;  
        // Requires an exact class match, so a subclass instance never equals a CCUnit.
        if (getClass() != obj.getClass())  
            return false;  
        CCUnit other = (CCUnit) obj;  
        if (this.colId != other.colId)  
            return false;  
        if (this.rowId != other.rowId)  
            return false;   
        return true;  
    }  
    
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Produces, for example, Cell [RowNo=1, ColNo=2].
		builder.append("Cell [");
		builder.append("RowNo=");
		builder.append(rowId);
		builder.append(", ColNo=");
		builder.append(colId);
		builder.append("]");
		return builder.toString();
	}
}
