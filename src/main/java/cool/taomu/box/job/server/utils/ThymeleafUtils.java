package cool.taomu.box.job.server.utils;

import java.util.Map;
import java.util.function.BiConsumer;

import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;

public class ThymeleafUtils {

    // Renders the given template text, exposing each map entry as a template variable.
    public static String execute(String content, Map<String, Object> results) {
        TemplateEngine templateEngine = new TemplateEngine();
        Context context = new Context();
        BiConsumer<String, Object> variableSetter = (k, v) -> {
            context.setVariable(k, v);
        };
        results.forEach(variableSetter);
        return templateEngine.process(content, context);
    }
}
