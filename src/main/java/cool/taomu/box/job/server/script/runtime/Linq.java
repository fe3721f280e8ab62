/*
 * Runs a small query over Groovy collections: the constructor's closure is delegated to this Linq
 * so its select(...) calls add each argument array to rs as one row. from stores the tables, and
 * where joins them and feeds matches to that closure. rs is never cleared, so repeated where calls
 * accumulate.
 */
package cool.taomu.box.job.server.script.runtime;

import groovy.lang.Closure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;

public class Linq {
    
    private Object[] tables = new Object[0];
    
    private Closure funcSelect;
    
    private List<Object> rs = new ArrayList<Object>();
    
    public Linq(Closure funcSelect){
        funcSelect.setDelegate(this);
        this.funcSelect = funcSelect;
    }
    
    public boolean select(Object... args){
        return rs.add(args);
    }
    
    public Linq from(Object... tables){
        this.tables = tables;
        return this;
    }
    
    public List<Object> where(Closure funcWhere) {
        // each combination of rows, one from each table, is handed to where and, if it holds, to select
        List<Object[]> rows = CollectionLiterals.<Object[]>newArrayList(new Object[0]);
        for (Object table : tables) {
            List<Object[]> joined = new ArrayList<Object[]>();
            for (Object[] row : rows) {
                for (Object item : DefaultTypeTransformation.asCollection(table)) {
                    Object[] longer = Arrays.copyOf(row, row.length + 1);
                    longer[row.length] = item;
                    joined.add(longer);
                }
            }
            rows = joined;
        }
        for (Object[] row : rows) {
            // The row array is passed as varargs, so tables [1,2] and ["a","b"] give calls
            // (1,"a"), (1,"b"), (2,"a"), (2,"b"); Groovy truth rejects null, 0 and empty results.
            Object result = funcWhere.call(row);
            if(DefaultTypeTransformation.castToBoolean(result)){
                funcSelect.call(row);
            }
        }
        return rs;
    }
}
