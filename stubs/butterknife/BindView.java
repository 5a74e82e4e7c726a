// Stand-in for ButterKnife 8's @BindView; value() has a default because many fields carry no id
// (the checked-in X_ViewBinding classes hold the ids).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default -1;
}
