package cool.taomu.box.job.server.script.runtime;

import groovy.lang.Closure;

import java.util.ArrayList;
import java.util.List;

public class Linq {
    
    private Object[] tables;
    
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
        Object result = funcWhere.call();
        if((Boolean)result){
            funcSelect.call();
        }
        return rs;
    }
}
