/*
 * Implements array methods for a formula evaluator: dispatchFunction maps a method name to an
 * operation code, then runs that operation on the ArrayValue, evaluating each raw argument through
 * the Scope. Callback-based operations go through filterIndices, which invokes a FunctionValue
 * with element, index and array, and the two reduce operations share reduce. Some operations
 * change the given array in place, while others build and return a new ArrayValue. Failures
 * surface as IllegalArgumentException or IllegalStateException with StringTable messages, and
 * several branches reject BreakValue arguments or results.
 */
package app.proto;

import app.net.StringTable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

// Built-in array functions.
public final class ArrayFunctions {

    /**
     * Runs the predicate on every present index with no stop or skip rule, so the result holds
     * each callback's return value at its source index; the mapping and per-element branches of
     * dispatchFunction use it.
     */
    public static ArrayValue filter(ArrayValue array, Scope scope, FunctionValue predicate) {
        return filterIndices(array, scope, predicate, null, null);
    }

    /**
     * Returns an array of the predicate results at the indices of the given array. Stops
     * iterating if stopOn equals the result of the predicate. Skips indices whose result
     * doesn't equal skipOn. A null stopOn or skipOn is ignored.
     */
    public static ArrayValue filterIndices(ArrayValue array, Scope scope, FunctionValue predicate,
                                           Boolean stopOn, Boolean skipOn) {
        // Results are stored at their source index rather than appended, so a caller can recover
        // which indices passed, as the filtering branch does.
        ArrayValue result = new ArrayValue();
        Iterator<Integer> keys = array.indices();
        while (keys.hasNext()) {
            int index = keys.next();
            // Indices reported by the iterator but not present are skipped without calling the
            // predicate.
            if (array.has(index)) {
                Value predicateResult = predicate.invoke(scope,
                        Arrays.asList(array.get(index), new NumberValue(index), array));
                // equals against a null stopOn is false, so a null stopOn never stops the loop;
                // the stopping result itself is not stored. Example: with stopOn false, a falsy
                // result at index 2 ends the loop with only earlier results kept.
                if (predicateResult.toBoolean().equals(stopOn)) {
                    break;
                } else if (skipOn != null && !predicateResult.toBoolean().equals(skipOn)) {
                    continue;
                }
                result.set(index, predicateResult);
            }
        }
        return result;
    }

    public static Value reduce(ArrayValue array, Scope scope, List<Value> args,
                               boolean fromLeft) {
        // The same name is used for both count checks, so one or two arguments are accepted: the
        // reducer and an optional initial value.
        String methodName = StringTable.get(79);
        FormulaUtils.checkMinArgCount(methodName, 1, args);
        FormulaUtils.checkMaxArgCount(methodName, 2, args);

        Value reducerFn = scope.evaluate(args.get(0));
        if (!(reducerFn instanceof FunctionValue)) {
            throw new IllegalArgumentException(StringTable.get(83));
        }

        // A null accumulator marks that no initial value was given; the element at the start index
        // then seeds it and the walk begins one step later.
        Value accumulator = null;
        if (args.size() == 2) {
            accumulator = scope.evaluate(args.get(1));
            if (accumulator instanceof BreakValue) {
                throw new IllegalArgumentException(StringTable.get(80));
            }
        } else if (array.length() == 0) {
            // Without an initial value an empty array has nothing to seed the accumulator, so this
            // fails before reading index 0 or -1.
            throw new IllegalStateException(StringTable.get(82));
        }

        FunctionValue function = (FunctionValue) reducerFn;
        int arrLength = array.length();
        // From the left the walk runs 0 to length - 1, from the right length - 1 down to 0;
        // direction is the step.
        int startIndex = fromLeft ? 0 : arrLength - 1;
        int endIndex = fromLeft ? arrLength - 1 : 0;
        int direction = fromLeft ? 1 : -1;

        int currentIndex = startIndex;
        if (accumulator == null) {
            accumulator = array.get(startIndex);
            currentIndex += direction;
        }

        // The product (endIndex - i) * step stays nonnegative until i passes endIndex in either
        // direction. Example: length 3 from the right with no initial value seeds from index 2,
        // then visits 1 and 0; at i = -1 the product is (0 + 1) * -1 = -1 and the loop ends. With
        // an initial value and an empty array the product starts negative, so the initial value is
        // returned untouched.
        for (int i = currentIndex, step = direction; (endIndex - i) * step >= 0; i += step) {
            if (array.has(i)) {
                // The reducer gets accumulator, element, index and array, and its return becomes
                // the next accumulator; a BreakValue return aborts the reduction.
                accumulator = function.invoke(scope, Arrays.asList(accumulator,
                        array.get(i), new NumberValue(i), array));
                if (accumulator instanceof BreakValue) {
                    throw new IllegalStateException(StringTable.get(81));
                }
            }
        }
        return accumulator;
    }

    public static Value dispatchFunction(String name, ArrayValue array,
                                         Scope scope, List<Value> args) {
        // Dispatch is two-staged: the hash switch picks a candidate and equals confirms it, since
        // different strings can share a hash code; an unmatched name leaves operation at -1 and
        // reaches the default branch.
        int hash = name.hashCode();
        String reverseName = StringTable.get(84);
        String sliceName = StringTable.get(85);
        String shiftName = StringTable.get(86);
        String everyName = StringTable.get(87);
        String sortName = StringTable.get(88);
        String someName = StringTable.get(89);
        String joinName = StringTable.get(90);
        String popName = StringTable.get(91);
        String mapName = StringTable.get(92);
        String lastIndexOfName = StringTable.get(93);
        String forEachName = StringTable.get(94);
        String filterName = StringTable.get(95);
        String toStringName = StringTable.get(96);
        int operation = -1;
        switch (hash) {
            case -1776922004:
                if (name.equals(toStringName)) {
                    operation = 0;
                }
                break;
            case -1354795244:
                if (name.equals(StringTable.get(103))) {
                    operation = 1;
                }
                break;
            case -1274492040:
                if (name.equals(filterName)) {
                    operation = 2;
                }
                break;
            case -934873754:
                if (name.equals(StringTable.get(102))) {
                    operation = 3;
                }
                break;
            case -895859076:
                if (name.equals(StringTable.get(101))) {
                    operation = 4;
                }
                break;
            case -678635926:
                if (name.equals(forEachName)) {
                    operation = 5;
                }
                break;
            case -467511597:
                if (name.equals(lastIndexOfName)) {
                    operation = 6;
                }
                break;
            case -277637751:
                if (name.equals(StringTable.get(100))) {
                    operation = 7;
                }
                break;
            case 107868:
                if (name.equals(mapName)) {
                    operation = 8;
                }
                break;
            case 111185:
                if (name.equals(popName)) {
                    operation = 9;
                }
                break;
            case 3267882:
                if (name.equals(joinName)) {
                    operation = 10;
                }
                break;
            case 3452698:
                if (name.equals(StringTable.get(99))) {
                    operation = 11;
                }
                break;
            case 3536116:
                if (name.equals(someName)) {
                    operation = 12;
                }
                break;
            case 3536286:
                if (name.equals(sortName)) {
                    operation = 13;
                }
                break;
            case 96891675:
                if (name.equals(everyName)) {
                    operation = 14;
                }
                break;
            case 109407362:
                if (name.equals(shiftName)) {
                    operation = 15;
                }
                break;
            case 109526418:
                if (name.equals(sliceName)) {
                    operation = 16;
                }
                break;
            case 965561430:
                if (name.equals(StringTable.get(98))) {
                    operation = 17;
                }
                break;
            case 1099846370:
                if (name.equals(reverseName)) {
                    operation = 18;
                }
                break;
            case 1943291465:
                if (name.equals(StringTable.get(97))) {
                    operation = 19;
                }
                break;
            default:
                break;
        }
        // Shared message for each branch whose single argument must evaluate to a FunctionValue.
        String functionArgError = StringTable.get(104);
        switch (operation) {
            case 0: {
                FormulaUtils.checkArgCount(toStringName, 0, args);
                // Takes no arguments and wraps the array's own string form.
                return new StringValue(array.toString());
            }
            case 1: {
                // All writes in this branch go to the copyValue result rather than to array; with
                // no arguments that result is returned as is.
                ArrayValue result = (ArrayValue) array.copyValue();
                if (!args.isEmpty()) {
                    for (Value arg : args) {
                        Value evaluated = scope.evaluate(arg);
                        if (evaluated instanceof BreakValue) {
                            throw new IllegalStateException(StringTable.get(111));
                        }
                        // Array arguments are spread: each of their indices is shifted by the
                        // current length, so holes keep their relative positions. Example: a
                        // result of length 2 and an argument with elements at 0 and 1 gives new
                        // entries at 2 and 3. Any other value lands at the current length as one
                        // element.
                        int offset = result.length();
                        if (evaluated instanceof ArrayValue) {
                            ArrayValue other = (ArrayValue) evaluated;
                            Iterator<Integer> otherKeys = other.indices();
                            while (otherKeys.hasNext()) {
                                Integer index = otherKeys.next();
                                result.set(index + offset, other.get(index));
                            }
                            continue;
                        }
                        result.set(offset, evaluated);
                    }
                }
                return result;
            }
            case 2: {
                FormulaUtils.checkArgCount(filterName, 1, args);
                Value maybeFn = scope.evaluate(args.get(0));
                if (!(maybeFn instanceof FunctionValue)) {
                    throw new IllegalArgumentException(functionArgError);
                }
                // An array with no present elements returns a new empty array without invoking the
                // callback.
                if (array.elementCount() == 0) {
                    return new ArrayValue();
                }
                // Kept values are read from obj, fetched via copyValue before any callback runs;
                // pairs holds only indices whose callback returned truthy, and their values are
                // appended to result in iteration order.
                ArrayValue obj = (ArrayValue) array.copyValue();
                ArrayValue pairs = ArrayFunctions.filterIndices(array, scope,
                        (FunctionValue) maybeFn, null, true);
                ArrayValue result = new ArrayValue();
                Iterator<Integer> pairKeys = pairs.indices();
                while (pairKeys.hasNext()) {
                    result.add(obj.get(pairKeys.next()));
                }
                return result;
            }
            case 3:
                // Reduces from index 0 upward; operation 17 runs the same routine from the end.
                return ArrayFunctions.reduce(array, scope, args, true);
            case 4: {
                // With no arguments nothing is removed and the array stays unchanged.
                if (args.isEmpty()) {
                    return new ArrayValue();
                }
                // The start is truncated to an int and clamped to 0..length. Example: with length
                // 5, -2 gives 3, -9 gives 0 and 7 gives 5.
                int splicestart = (int) FormulaUtils.toDouble(scope.evaluate(args.get(0)).toNumber());
                // Negative starting index is calculated from end.
                splicestart = splicestart < 0
                        ? Math.max(0, splicestart + array.length()) : splicestart > array.length()
                        ? array.length() : splicestart;
                // Length is captured before any removal so the loop bounds use the original size.
                int length = array.length();
                ArrayValue deleted = new ArrayValue();
                // Delete items.
                if (args.size() > 1) {
                    // A negative delete count is raised to 0, so nothing is removed but new values
                    // are still inserted.
                    int splicelength = Math.max(0, (int) FormulaUtils.toDouble(scope.evaluate(args.get(1)).toNumber()
                            .doubleValue()));
                    if (splicelength > 0) {
                        // Each pass takes and removes the item at splicestart rather than at i, so
                        // the number of passes sets how many go. Example: length 5, start 3, count
                        // 4 gives min(5, 7) = 5, two passes, two items removed.
                        for (int i = splicestart; i < Math.min(length, splicestart + splicelength); i++) {
                            deleted.add(array.get(splicestart));
                            array.remove(splicestart);
                        }
                    }
                    // Splice in the new values.
                    if (args.size() > 2) {
                        for (int i = 2; i < args.size(); i++) {
                            Value evalArg = scope.evaluate(args.get(i));
                            if (evalArg instanceof BreakValue) {
                                throw new IllegalArgumentException(StringTable.get(110));
                            }
                            // Argument i goes to splicestart + i - 2, so inserted values keep
                            // their argument order starting at splicestart.
                            array.insert(splicestart + i - 2, evalArg);
                        }
                    }
                    // This branch edits array in place and returns only the removed items.
                    return deleted;
                }
                // Delete all items starting at splicestart.
                for (int i = splicestart; i < length; i++) {
                    // With only a start, length - splicestart passes empty the tail; example:
                    // length 5 and start 3 removes two items.
                    deleted.add(array.get(splicestart));
                    array.remove(splicestart);
                }
                return deleted;
            }
            case 5: {
                FormulaUtils.checkArgCount(forEachName, 1, args);
                Value maybeFn = scope.evaluate(args.get(0));
                if (!(maybeFn instanceof FunctionValue)) {
                    throw new IllegalArgumentException(functionArgError);
                }
                // The callback results are discarded; the callback runs only for its effects, and
                // this branch returns UNDEFINED in every case.
                if (array.elementCount() == 0) {
                    return Value.UNDEFINED;
                }
                ArrayFunctions.filter(array, scope, (FunctionValue) maybeFn);
                return Value.UNDEFINED;
            }
            case 6: {
                FormulaUtils.checkMaxArgCount(lastIndexOfName, 2, args);
                // With no arguments the search value is UNDEFINED.
                Value searchElement = Value.UNDEFINED;
                if (!args.isEmpty()) {
                    searchElement = scope.evaluate(args.get(0));
                }
                // Start from the end if there's no second parameter.
                double rdstart = array.length() - 1;
                if (args.size() > 1) {
                    Value startValue = scope.evaluate(args.get(1));
                    // A NaN start falls back to the last index, as an absent one does.
                    rdstart = Double.isNaN(startValue.toNumber()) ? array.length() - 1
                            : FormulaUtils.toDouble(startValue.toNumber());
                    // Negative index is offset from end.
                    rdstart = rdstart < 0 ? rdstart + array.length() : rdstart;
                }
                // A start still negative after adjusting lies before the array, so nothing can
                // match. Example: length 4 and start -6 gives -2 and returns -1, while -2 gives 2
                // and scans 2, 1, 0.
                if (rdstart < 0) {
                    return new NumberValue(-1);
                }
                // Don't start looking beyond the end of the array.
                int rstartIndex = (int) Math.min(array.length(), rdstart);
                for (int i = rstartIndex; i >= 0; i--) {
                    if (!array.has(i)) {
                        continue;
                    }
                    // Matching uses FormulaUtils.equalsValue, and absent indices are skipped
                    // rather than compared.
                    if (FormulaUtils.equalsValue(array.get(i), searchElement)) {
                        return new NumberValue(i);
                    }
                }
                return new NumberValue(-1);
            }
            case 7: {
                if (!args.isEmpty()) {
                    // Evaluated arguments fill elements from 0, then the current items are moved
                    // up by the argument count, and array is cleared and refilled from elements.
                    // Example: items x, y with arguments a, b end as a, b, x, y.
                    ArrayValue elements = new ArrayValue();
                    for (Value element : args) {
                        Value eval = scope.evaluate(element);
                        if (eval instanceof BreakValue) {
                            throw new IllegalStateException(StringTable.get(109));
                        }
                        elements.add(eval);
                    }
                    int offset = elements.length();
                    Iterator<Integer> keys = array.indices();
                    while (keys.hasNext()) {
                        Integer index = keys.next();
                        elements.set(index + offset, array.get(index));
                    }
                    array.clear();
                    Iterator<Integer> elementKeys = elements.indices();
                    while (elementKeys.hasNext()) {
                        Integer index = elementKeys.next();
                        array.set(index, elements.get(index));
                    }
                }
                // Returns the new length; with no arguments the array is untouched and its current
                // length is returned.
                return new NumberValue(array.length());
            }
            case 8: {
                FormulaUtils.checkArgCount(mapName, 1, args);
                Value maybeFn = scope.evaluate(args.get(0));
                if (!(maybeFn instanceof FunctionValue)) {
                    throw new IllegalArgumentException(functionArgError);
                }
                // This shortcut tests length, whereas the filtering branch tests elementCount.
                if (array.length() == 0) {
                    return new ArrayValue();
                }
                // Each callback result is stored at the element's own index, giving a new array of
                // results.
                return ArrayFunctions.filter(array, scope, (FunctionValue) maybeFn);
            }
            case 9: {
                FormulaUtils.checkArgCount(popName, 0, args);
                // An empty array yields UNDEFINED; otherwise the last index is read, removed and
                // its value returned.
                int count = array.length();
                if (count == 0) {
                    return Value.UNDEFINED;
                }
                int lastIndex = count - 1;
                Value lastItem = array.get(lastIndex);
                array.remove(lastIndex);
                return lastItem;
            }
            case 10: {
                FormulaUtils.checkMaxArgCount(joinName, 1, args);
                if (array.length() == 0) {
                    return Value.EMPTY_STRING;
                }
                String sep;
                if (!args.isEmpty()) {
                    Value first = scope.evaluate(args.get(0));
                    // A blank or empty separator argument means no separator, any other value is
                    // used by its Java string form, and with no argument the separator comes from
                    // StringTable.
                    sep = (first instanceof BlankValue || first instanceof EmptyValue) ? "" : first.toJavaString();
                } else {
                    sep = StringTable.get(108);
                }
                return new StringValue(array.join(sep));
            }
            case 11: {
                if (!args.isEmpty()) {
                    for (Value ar : args) {
                        // Each argument is evaluated and appended in argument order, and the new
                        // length is returned.
                        array.add(scope.evaluate(ar));
                    }
                }
                return new NumberValue(array.length());
            }
            case 12: {
                FormulaUtils.checkArgCount(someName, 1, args);
                Value maybeFn = scope.evaluate(args.get(0));
                if (!(maybeFn instanceof FunctionValue)) {
                    throw new IllegalArgumentException(functionArgError);
                }
                if (array.length() != 0) {
                    FunctionValue fn = (FunctionValue) maybeFn;
                    Iterator<Integer> keys = array.indices();
                    while (keys.hasNext()) {
                        int index = keys.next();
                        // Stops at the first truthy callback result; absent indices are skipped,
                        // and an empty array or no truthy result gives FALSE.
                        if (!array.has(index)) {
                            continue;
                        }
                        Value currentItem = array.get(index);
                        Value result = fn.invoke(scope, Arrays.asList(
                                currentItem, new NumberValue(index), array));
                        if (result.toBoolean()) {
                            return Value.TRUE;
                        }
                    }
                }
                return Value.FALSE;
            }
            case 13: {
                FormulaUtils.checkMaxArgCount(sortName, 1, args);
                // Arrays with fewer than two items are returned as is, before the optional
                // comparator argument is evaluated or checked.
                if (array.length() < 2) {
                    return array;
                }
                List<Value> toSort = array.toList();
                // Stays null when no argument is given, and is passed to FunctionComparator that
                // way.
                FunctionValue comparator = null;
                if (!args.isEmpty()) {
                    Value arg = scope.evaluate(args.get(0));
                    if (!(arg instanceof FunctionValue)) {
                        throw new IllegalArgumentException(StringTable.get(107));
                    }
                    comparator = (FunctionValue) arg;
                }
                Collections.sort(toSort, new FunctionComparator(comparator, scope));
                // Sorting works on a list taken from the array; the array is then cleared and
                // refilled from index 0, so the same array object comes back sorted.
                array.clear();
                // Put the items back into the array after sorting.
                int index = 0;
                for (Value item : toSort) {
                    array.set(index++, item);
                }
                return array;
            }
            case 14: {
                FormulaUtils.checkArgCount(everyName, 1, args);
                Value maybeFn = scope.evaluate(args.get(0));
                if (!(maybeFn instanceof FunctionValue)) {
                    throw new IllegalArgumentException(functionArgError);
                }
                // filterIndices with stopOn false and skipOn true halts at the first falsy result
                // and keeps only truthy ones, so comparing its length with the array's decides the
                // answer; an empty array gives TRUE.
                if (array.length() != 0 && ArrayFunctions.filterIndices(array, scope,
                        (FunctionValue) maybeFn, false, true).length() != array.length()) {
                    return Value.FALSE;
                }
                return Value.TRUE;
            }
            case 15: {
                FormulaUtils.checkArgCount(shiftName, 0, args);
                if (array.length() == 0) {
                    return Value.UNDEFINED;
                }
                // Reads index 0 before removing it; an empty array yields UNDEFINED.
                Value firstItem = array.get(0);
                array.remove(0);
                return firstItem;
            }
            case 16: {
                FormulaUtils.checkMaxArgCount(sliceName, 2, args);
                // With no arguments the result is the copyValue of the whole array.
                if (args.isEmpty()) {
                    return array.copyValue();
                }
                double length = array.length();
                double dstart = FormulaUtils.toDouble(scope.evaluate(args.get(0)).toNumber());
                // Start and end are each counted from the end when negative and clamped to
                // 0..length; length is reused as the exclusive end bound. Example: length 5 with
                // -3 and -1 gives start 2, end 4, so items 2 and 3 are copied.
                dstart = dstart < 0 ? Math.max(dstart + length, 0) : Math.min(dstart, length);
                if (args.size() == 2) {
                    double dend = FormulaUtils.toDouble(scope.evaluate(args.get(1)).toNumber());
                    length = dend < 0 ? Math.max(length + dend, 0) : Math.min(length, dend);
                }
                ArrayValue resultArray = new ArrayValue();
                // The cast truncates a fractional start, and a start at or past the end yields an
                // empty array.
                for (int i = (int) dstart; i < length; i++) {
                    resultArray.add(array.get(i));
                }
                return resultArray;
            }
            case 17:
                return ArrayFunctions.reduce(array, scope, args, false);
            case 18: {
                FormulaUtils.checkArgCount(reverseName, 0, args);
                int size = array.length();
                if (size != 0) {
                    // Swaps element i with its mirror at size - 1 - i, visiting only the first
                    // half. A hole swaps like an element.
                    for (int i = 0; i < size / 2; i++) {
                        // The loop stops at size / 2, so the middle of an odd size stays put;
                        // example: size 5 swaps 0 with 4 and 1 with 3. Pairs where both sides are
                        // absent are left untouched.
                        if (!array.has(i) && !array.has(size - 1 - i)) {
                            continue;
                        }
                        // The front value is saved, null when absent, before slot i is cleared;
                        // slot i then takes the mirror value only if the mirror is present, and
                        // the saved value goes to the mirror slot.
                        Value first = array.has(i) ? array.get(i) : null;
                        array.set(i, null);
                        int lastIndex = size - 1 - i;
                        if (array.has(lastIndex)) {
                            array.set(i, array.get(lastIndex));
                        }
                        array.set(lastIndex, first);
                    }
                }
                return array;
            }
            case 19: {
                FormulaUtils.checkMaxArgCount(StringTable.get(106), 2, args);
                Value searchRValue = Value.UNDEFINED;
                if (!args.isEmpty()) {
                    searchRValue = scope.evaluate(args.get(0));
                }
                // The search starts at 0 when no start argument is given.
                double rstart = 0;
                if (args.size() > 1) {
                    rstart = FormulaUtils.toDouble(scope.evaluate(args.get(1)).toNumber());
                    // A start at or beyond the length returns -1 before negative starts are
                    // converted; a start still negative after adding the length lets every index
                    // be checked. Example: length 4 with start -1 begins at 3.
                    if (rstart >= array.length()) {
                        return new NumberValue(-1);
                    }
                    // Negative index is offset from end.
                    rstart = rstart < 0 ? array.length() + rstart : rstart;
                }
                Iterator<Integer> keys = array.indices();
                while (keys.hasNext()) {
                    int index = keys.next();
                    // Indices below the start are skipped while the iterator still walks from the
                    // front; the first equalsValue match wins.
                    if (index < rstart) {
                        continue;
                    }
                    if (FormulaUtils.equalsValue(array.get(index), searchRValue)) {
                        return new NumberValue(index);
                    }
                }
                return new NumberValue(-1);
            }
            default:
                // Reached only when no name matched, leaving operation at -1.
                throw new IllegalArgumentException(StringTable.get(105));
        }
    }

}
